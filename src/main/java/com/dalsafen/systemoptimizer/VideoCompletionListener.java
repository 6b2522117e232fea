/*
 * Restarts the activity's video view whenever playback reaches the end, so the video plays again
 * from the start.
 */
package com.dalsafen.systemoptimizer;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoPlayerActivity activity;

    VideoCompletionListener(final VideoPlayerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCompletion(final MediaPlayer mp) {
        this.activity.videoView.start();
    }
}

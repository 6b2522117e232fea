/*
 * Once the media player is prepared, this sets it to loop, so playback repeats without raising a
 * completion event.
 */
package com.dalsafen.systemoptimizer;

import android.media.MediaPlayer;

class VideoPreparedListener implements android.media.MediaPlayer.OnPreparedListener {
    final VideoPlayerActivity activity;

    VideoPreparedListener(final VideoPlayerActivity videoPlayer) {
        super();
        this.activity = videoPlayer;
    }

    @Override
    public void onPrepared(final MediaPlayer mp) {
        mp.setLooping(true);
    }
}

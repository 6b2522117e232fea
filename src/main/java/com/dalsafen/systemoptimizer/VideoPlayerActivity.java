/*
 * Plays a raw resource video, with prepare and completion handling left to VideoPreparedListener
 * and VideoCompletionListener.
 */
package com.dalsafen.systemoptimizer;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import avee.app.android.cleaner.R;

/**
 * The boost video of the auto-clean widget action: plays the boost clip in a loop.
 */
public class VideoPlayerActivity extends Activity {

    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        videoView = (VideoView) findViewById(R.id.videoView);
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
        // An android.resource URI of package name plus resource id addresses the clip inside this
        // app.
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.boost_video));
        // start may be called before the clip is prepared; VideoView begins playback once
        // preparation finishes.
        videoView.start();
    }
}

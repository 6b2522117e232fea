/*
 * Checks that the auto-cleaning broadcast leads to the video screen playing the bundled boost
 * clip, and that the clip loops and starts again when playback completes.
 */
package com.dalsafen.systemoptimizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;

import avee.app.android.cleaner.R;

import com.dalsafen.backgroundservices.AutoCleaningBroadCast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    @Test
    public void widgetActionPlaysTheBoostClipInALoop() {
        Application app = RuntimeEnvironment.getApplication();
        // The receiver starts the player itself. The test takes that started intent and builds the
        // activity from it, so the player gets the same intent the receiver sent.
        new AutoCleaningBroadCast().onReceive(app, new Intent("dalsafen.android.cleaner"));
        Intent started = shadowOf(app).getNextStartedActivity();
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, started).setup().get();

        ShadowVideoView video = shadowOf(player.videoView);
        // A raw resource URI ends in the resource id, so the check compares against the id number.
        assertTrue(video.getVideoURIString().endsWith("/" + R.raw.boost_video));
        MediaPlayer mediaPlayer = new MediaPlayer();
        video.getOnPreparedListener().onPrepared(mediaPlayer);
        assertTrue(mediaPlayer.isLooping());
        player.videoView.stopPlayback();
        // Playback was stopped just before, so a START state afterwards can only come from the
        // completion listener starting it again.
        video.getOnCompletionListener().onCompletion(mediaPlayer);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }
}

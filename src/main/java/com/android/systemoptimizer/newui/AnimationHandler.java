/*
 * Runs a repeating redraw loop for a WaveProgressView. A message with what 1911 invalidates the
 * view and reposts itself after refreshDelay, so a single send keeps frames coming.
 */
package com.android.systemoptimizer.newui;

import android.os.Handler;
import android.os.Message;

class AnimationHandler extends Handler {
    final WaveProgressView waveView;

    AnimationHandler(WaveProgressView waveView) {
        this.waveView = waveView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {

            case 1911:
                // redraw and schedule the next frame
                waveView.invalidate();
                sendEmptyMessageDelayed(1911, waveView.refreshDelay);
                break;
        }
    }
}

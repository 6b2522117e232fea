/*
 * Sleeps one second on the thread that runs it, then posts a PostUpdateRunnable to the given
 * Handler, so the refresh runs on that Handler's thread.
 */
package com.dalsafen.systemoptimizer;

import android.os.Handler;

class DelayedPostRunnable implements Runnable {
    final JunkFile outer;

    private final Handler handler;

    DelayedPostRunnable(JunkFile junkFile, Handler handler) {
        this.outer = junkFile;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000L);
        } catch (Exception e) {

        }
        this.handler.post(new PostUpdateRunnable(this));
    }
}

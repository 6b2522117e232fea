/*
 * A Runnable whose run() does nothing; PostUpdateRunnable posts it to the UI thread.
 */
package com.dalsafen.systemoptimizer;

class EmptyRunnable implements Runnable {
    final PostUpdateRunnable outer;

    EmptyRunnable(PostUpdateRunnable runnable) {
        this.outer = runnable;
    }

    @Override
    public void run() {
    }
}

/*
 * Lets JunkFileUpdater's thread rebuild JunkFile's list and button on the UI thread.
 */
package com.dalsafen.systemoptimizer;

class JunkRefreshRunnable implements Runnable {
    final JunkFileUpdater outer;

    JunkRefreshRunnable(JunkFileUpdater updater) {
        this.outer = updater;
    }

    /**
     * Wraps refreshView so the call can be posted for later execution.
     */
    @Override
    public void run() {
        this.outer.junkFile.refreshView();
    }
}

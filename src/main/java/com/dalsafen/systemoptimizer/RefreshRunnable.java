package com.dalsafen.systemoptimizer;

class RefreshRunnable implements Runnable {
    final JunkFileUpdater outer;

    RefreshRunnable(JunkFileUpdater updater) {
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

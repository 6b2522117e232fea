package com.dalsafen.systemoptimizer;

/**
 * Redraws the worker's tab; post it to the UI thread.
 */
class TabRefreshRunnable implements Runnable {

    final RecoveryWorker host;

    TabRefreshRunnable(RecoveryWorker recoveryWorker) {
        host = recoveryWorker;
    }

    @Override
    public void run() {
        host.tab.updateUi();
    }
}

package com.dalsafen.systemoptimizer;

import android.annotation.SuppressLint;

/**
 * Redraws the tab once a RecoveryTask has finished.
 */
class RecoveryFinishRunnable implements Runnable {

    final RecoveryTask task;

    RecoveryFinishRunnable(RecoveryTask recoveryTask) {
        task = recoveryTask;
    }

    @Override
    @SuppressLint("InflateParams")
    public void run() {
        // Touches views, so it must run on the UI thread.
        task.tab.updateUi();
    }
}

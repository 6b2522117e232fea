/*
 * Holds a finished TabAccessDeleteTask and, when run, asks that task's tab to redraw.
 */
package com.dalsafen.systemoptimizer;

import android.annotation.SuppressLint;

/**
 * Redraws the tab once a TabAccessDeleteTask has finished.
 */
class TabAccessRefreshRunnable implements Runnable {

    /**
     * Used only to reach the tab of the task.
     */
    final TabAccessDeleteTask task;

    TabAccessRefreshRunnable(TabAccessDeleteTask task) {
        this.task = task;
    }

    @Override
    @SuppressLint("InflateParams")
    public void run() {
        // Touches views, so it must run on the UI thread.
        task.tab.updateUi();
    }
}

/*
 * Runnable that asks the delete task's tab to update its UI when run.
 */
package com.dalsafen.systemoptimizer;

class TabRefreshRunnable implements Runnable {

    final TabDeleteTask host;

    TabRefreshRunnable(TabDeleteTask task) {
        host = task;
    }

    @Override
    public void run() {
        host.tab.updateUi();
    }
}

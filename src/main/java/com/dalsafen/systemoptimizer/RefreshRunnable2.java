package com.dalsafen.systemoptimizer;

class RefreshRunnable2 implements Runnable {
    final RecoverAllTask task;

    RefreshRunnable2(final RecoverAllTask recoverAllTask) {
        super();
        this.task = recoverAllTask;
    }

    @Override
    public void run() {
        // Refreshes the fragment's view after recover-all.
        this.task.fragment.refreshView();
    }
}

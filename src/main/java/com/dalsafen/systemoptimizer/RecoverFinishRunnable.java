package com.dalsafen.systemoptimizer;

import android.annotation.SuppressLint;

class RecoverFinishRunnable implements Runnable {
    final RecoverTask2 task;

    RecoverFinishRunnable(final RecoverTask2 task) {
        super();
        this.task = task;
    }

    @Override
    @SuppressLint("InflateParams")
	public void run() {
        // Refreshes the fragment's view once recovery has finished.
        this.task.fragment.refreshView();
    }
}

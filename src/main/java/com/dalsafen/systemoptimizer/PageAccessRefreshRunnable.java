/*
 * Refresh step posted by PageAccessDeleteTask after a delete that follows the SD-card grant; it
 * redraws the fragment through refreshView.
 */
package com.dalsafen.systemoptimizer;

import android.annotation.SuppressLint;

class PageAccessRefreshRunnable implements Runnable {
    final PageAccessDeleteTask task;

    PageAccessRefreshRunnable(final PageAccessDeleteTask task) {
        super();
        this.task = task;
    }

    @Override
    @SuppressLint("InflateParams")
	public void run() {
        // Refreshes the fragment's view once the delete has finished.
        this.task.fragment.refreshView();
    }
}

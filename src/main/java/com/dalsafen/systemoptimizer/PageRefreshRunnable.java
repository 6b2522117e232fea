/*
 * Posted by PageDeleteTask after a successful delete to redraw WhatsAppMediaFragment.
 */
package com.dalsafen.systemoptimizer;

class PageRefreshRunnable implements Runnable {
    final PageDeleteTask task;

    PageRefreshRunnable(final PageDeleteTask task) {
        super();
        this.task = task;
    }

    @Override
    public void run() {
        // Refreshes the fragment's view after the delete.
        this.task.fragment.refreshView();
    }
}

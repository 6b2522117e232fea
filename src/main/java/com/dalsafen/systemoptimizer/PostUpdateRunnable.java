/*
 * Posted by DelayedPostRunnable after its one-second wait.
 */
package com.dalsafen.systemoptimizer;

class PostUpdateRunnable implements Runnable {
    final DelayedPostRunnable outer;

    PostUpdateRunnable(DelayedPostRunnable runnable) {
        this.outer = runnable;
    }

    @Override
    public void run() {
        this.outer.outer.runOnUiThread(new EmptyRunnable(this));
        // Raises the static count by one per run, never past selectedList's size, before
        // redrawing.
        if (this.outer.outer.selectedList.size() > JunkFile.lastSelectedCount) {
            JunkFile.lastSelectedCount++;
        }
        this.outer.outer.refreshView();
    }
}

/*
 * Posted by ResumeDeleteTask when its work ends, to show the fragment's result dialog.
 */
package com.quabetor.materialfilepicker.ui;

import android.annotation.SuppressLint;

/**
 * Shows the result dialog for fileToDelete, which is null after ResetDialogClickListener has run.
 */
class ResumeDeleteFinishedRunnable implements Runnable {
    final ResumeDeleteTask task;

    ResumeDeleteFinishedRunnable(ResumeDeleteTask task) {
        this.task = task;
    }

    @SuppressLint("InflateParams")
    @Override
    public void run() {
        // fileToDelete is read when this runs, not when it is posted, so it may be null.
        task.fragment.showResultDialog(task.fragment.fileToDelete);
    }
}

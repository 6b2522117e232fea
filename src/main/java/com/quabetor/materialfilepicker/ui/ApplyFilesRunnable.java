/*
 * Runnable that pushes the fragment's current fileObjects into its view when the list update is
 * retried on the UI thread.
 */
package com.quabetor.materialfilepicker.ui;

import android.annotation.SuppressLint;

class ApplyFilesRunnable implements Runnable {
    final LoadFilesTask task;

    ApplyFilesRunnable(LoadFilesTask task) {
        this.task = task;
    }

    @SuppressLint("InflateParams")
    @Override
    public void run() {
        task.fragment.updateView(task.fragment.fileObjects);
    }
}

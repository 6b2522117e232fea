/*
 * Asks the task's fragment to show the result dialog for the task's target file.
 */
package com.quabetor.materialfilepicker.ui;

/**
 * Shows the result of DeleteFileTask's delete.
 */
class DeleteFinishedRunnable implements Runnable {
    final DeleteFileTask task;

    DeleteFinishedRunnable(DeleteFileTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.showResultDialog(task.targetFile);
    }
}

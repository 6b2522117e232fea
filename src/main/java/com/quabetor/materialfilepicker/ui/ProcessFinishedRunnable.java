package com.quabetor.materialfilepicker.ui;

/**
 * Shows the result of ProcessFileTask's delete.
 */
class ProcessFinishedRunnable implements Runnable {
    final ProcessFileTask task;

    ProcessFinishedRunnable(ProcessFileTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.showResultDialog(task.targetFile);
    }
}

/*
 * Records the pending delete on the task's fragment, then opens the system folder-tree picker with
 * request code 4.
 */
package com.quabetor.materialfilepicker.ui;

import android.content.Intent;

/**
 * The SD card is not writable: keeps the file to delete and asks for the card's root; the result
 * (code 4) runs ResumeDeleteTask.
 */
class PermissionRequestRunnable implements Runnable {
    final DeleteFileTask task;

    PermissionRequestRunnable(DeleteFileTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Both fields are set before the picker launches, because ResumeDeleteTask reads them once
        // the result returns.
        task.fragment.fileToDelete = task.targetFile;
        task.fragment.deletePending = true;
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        // The persistable grant lets the chosen tree's access be kept after this request.
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        task.fragment.startActivityForResult(intent, 4);
    }
}

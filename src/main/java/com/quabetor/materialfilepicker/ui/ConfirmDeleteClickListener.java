/*
 * Starts the delete of the file that was fixed when the confirmation dialog was built.
 */
package com.quabetor.materialfilepicker.ui;

import android.content.DialogInterface;

import java.io.File;

/**
 * Positive button: runs DeleteFileTask, which deletes the file on a background thread after its
 * access check.
 */
class ConfirmDeleteClickListener implements DialogInterface.OnClickListener {
    final DirectoryFragment fragment;
    private final File file;

    ConfirmDeleteClickListener(DirectoryFragment fragment, File file) {
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A new DeleteFileTask on every press, since a task runs once; the fragment's activity
        // serves as its Context.
        new DeleteFileTask(fragment, fragment.getActivity(), file).execute();
    }
}

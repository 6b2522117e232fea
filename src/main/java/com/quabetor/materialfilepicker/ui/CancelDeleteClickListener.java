/*
 * Handles the negative button of the delete confirmation: the dialog is dismissed, so no
 * DeleteFileTask starts and the file stays.
 */
package com.quabetor.materialfilepicker.ui;

import android.content.DialogInterface;

/**
 * Negative button: only dismisses the dialog and leaves the fragment unchanged.
 */
class CancelDeleteClickListener implements DialogInterface.OnClickListener {
    final DirectoryFragment fragment;

    CancelDeleteClickListener(DirectoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

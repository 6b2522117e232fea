package com.quabetor.materialfilepicker.ui;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes the dialog and clears deletePending and fileToDelete, so a later ResumeDeleteTask deletes
 * nothing.
 */
class ResetDialogClickListener implements View.OnClickListener {
    final DirectoryFragment fragment;
    private final AlertDialog dialog;

    ResetDialogClickListener(DirectoryFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        fragment.deletePending = false;
        fragment.fileToDelete = null;
    }
}

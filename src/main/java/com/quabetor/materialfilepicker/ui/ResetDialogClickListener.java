package com.quabetor.materialfilepicker.ui;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes the dialog and clears selectionMode and currentDir, so a later RecoverTask deletes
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
        fragment.selectionMode = false;
        fragment.currentDir = null;
    }
}

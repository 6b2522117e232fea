/*
 * Closes the rename dialog without renaming; the dialog is bound when the listener is made.
 */
package com.quabetor.materialfilepicker.ui;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel button of the rename dialog.
 */
class CancelRenameClickListener implements View.OnClickListener {
    final FileListAdapter adapter;
    private final Dialog dialog;

    CancelRenameClickListener(FileListAdapter adapter, Dialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only dismisses, so the file keeps its name.
        dialog.dismiss();
    }
}

/*
 * Dismisses the unhide-folder dialog it was built with, leaving the folder and its contents
 * unchanged.
 */
package com.quabetor.materialfilepicker.ui;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel button of the unhide-folder dialog.
 */
class UnhideCancelClickListener implements View.OnClickListener {
    final FileListAdapter adapter;
    private final Dialog dialog;

    UnhideCancelClickListener(FileListAdapter adapter, Dialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

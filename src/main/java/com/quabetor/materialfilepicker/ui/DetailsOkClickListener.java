/*
 * Closes the details dialog it was built with; the adapter and its rows are left as they were.
 */
package com.quabetor.materialfilepicker.ui;

import android.app.AlertDialog;
import android.view.View;

/**
 * OK button of the details dialog.
 */
class DetailsOkClickListener implements View.OnClickListener {
    final FileListAdapter adapter;
    private final AlertDialog dialog;

    DetailsOkClickListener(FileListAdapter adapter, AlertDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

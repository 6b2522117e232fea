/*
 * Handles a tap on an archived row's delete button by asking for confirmation. Back and outside
 * taps can't dismiss the dialog. Only OK hands the captured item and position on to
 * DeleteConfirmListener, and Cancel just closes the dialog.
 */
package com.android.systemoptimizer.ui;

import android.app.AlertDialog;
import android.view.View;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.wrapper.FileItem;

/**
 * On clicking a delete button of an archived application item.
 */
class DeleteArchivedClickListener implements View.OnClickListener {
    final ArchivedAppAdapter adapter;
    private final FileItem app;
    private final int position;
    DeleteArchivedClickListener(final ArchivedAppAdapter adapter, final FileItem app, int position) {
        this.adapter = adapter;
        this.app = app;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // The dialog is built on the adapter's context, so that context must be able to host a
        // dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        builder.setTitle(adapter.context.getString(R.string.alert))
                .setMessage(adapter.context.getString(R.string.delete_archived))
                .setPositiveButton(adapter.context.getString(R.string.ok_alert), new DeleteConfirmListener(this, app, position))
                .setNegativeButton(adapter.context.getString(R.string.cancel), null)
                .setCancelable(false).show();

    }
}

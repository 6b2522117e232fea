/*
 * Turns a long press anywhere on a row into a delete request for its bound File, sent to the
 * adapter's listener.
 */
package com.quabetor.materialfilepicker.ui;

import android.view.View;

import java.io.File;

/**
 * Long press on a row: delete after a confirm.
 */
class RowDeleteLongClickListener implements View.OnLongClickListener {
    final FileListAdapter adapter;
    private final File file;

    RowDeleteLongClickListener(FileListAdapter adapter, File file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.listener.onDeleteRequested(file);
        // Returning true consumes the long press, so the row's click handler does not also fire.
        return true;
    }
}

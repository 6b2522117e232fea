/*
 * Turns a long press on a row's icon into a delete request for the bound File, sent to the
 * adapter's listener.
 */
package com.quabetor.materialfilepicker.ui;

import android.view.View;

import java.io.File;

/**
 * Long press on a row's icon: delete after a confirm.
 */
class IconDeleteLongClickListener implements View.OnLongClickListener {
    final FileListAdapter adapter;
    private final File file;

    IconDeleteLongClickListener(FileListAdapter adapter, File file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.listener.onDeleteRequested(file);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}

/*
 * Passes a tap on a file row's share button to the adapter's shareFile, with the File bound at
 * creation.
 */
package com.quabetor.materialfilepicker.ui;

import android.view.View;

import java.io.File;

/**
 * Share button of a file row.
 */
class ShareClickListener implements View.OnClickListener {
    final FileListAdapter adapter;
    private final File file;

    ShareClickListener(FileListAdapter adapter, File file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        adapter.shareFile(file);
    }
}

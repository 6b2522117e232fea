/*
 * Passes a tap on the details dialog's share button to the adapter's shareFile, for the File the
 * dialog shows.
 */
package com.quabetor.materialfilepicker.ui;

import android.view.View;

import java.io.File;

/**
 * Share button of the details dialog.
 */
class ShareFileClickListener implements View.OnClickListener {
    final FileListAdapter adapter;
    private final File file;

    ShareFileClickListener(FileListAdapter adapter, File file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        adapter.shareFile(file);
    }
}

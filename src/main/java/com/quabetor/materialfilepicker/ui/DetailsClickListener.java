/*
 * Opens the details dialog for a row's file through the adapter; the file is fixed when the row's
 * listener is made.
 */
package com.quabetor.materialfilepicker.ui;

import android.view.View;

import java.io.File;

/**
 * Details button of a row.
 */
class DetailsClickListener implements View.OnClickListener {
    final FileListAdapter adapter;
    private final File file;

    DetailsClickListener(FileListAdapter adapter, File file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        adapter.showFileDetails(file);
    }
}

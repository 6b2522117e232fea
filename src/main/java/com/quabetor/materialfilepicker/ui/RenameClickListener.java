/*
 * Sends a tap on a row's rename button to the adapter's renameFile, with the File bound when the
 * listener was made.
 */
package com.quabetor.materialfilepicker.ui;

import android.view.View;

import java.io.File;

/**
 * Rename button of a row.
 */
class RenameClickListener implements View.OnClickListener {
    final FileListAdapter adapter;
    private final File file;

    RenameClickListener(FileListAdapter adapter, File file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        adapter.renameFile(file);
    }
}

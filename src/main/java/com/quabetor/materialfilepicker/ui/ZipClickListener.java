/*
 * Passes a tap on a folder's zip button to the adapter's zipFile, with the File bound at creation.
 */
package com.quabetor.materialfilepicker.ui;

import android.view.View;

import java.io.File;

/**
 * Folder action button: zips the folder.
 */
class ZipClickListener implements View.OnClickListener {
    final FileListAdapter adapter;
    private final File file;

    ZipClickListener(FileListAdapter adapter, File file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        adapter.zipFile(file);
    }
}

package com.quabetor.materialfilepicker.ui;

import android.view.View;

import java.io.File;

/**
 * Folder action button: zips the folder.
 */
class RenameItemClickListener implements View.OnClickListener {
    final FileListAdapter adapter;
    private final File file;

    RenameItemClickListener(FileListAdapter adapter, File file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        adapter.hideFile(file);
    }
}

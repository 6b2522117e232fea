/*
 * Sends a tap on a dot-named row's unhide button to the adapter's showFile, with the bound File.
 */
package com.quabetor.materialfilepicker.ui;

import android.view.View;

import java.io.File;

/**
 * Unhide button of a dot-named row.
 */
class UnhideClickListener implements View.OnClickListener {
    final FileListAdapter adapter;
    private final File file;

    UnhideClickListener(FileListAdapter adapter, File file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        adapter.showFile(file);
    }
}

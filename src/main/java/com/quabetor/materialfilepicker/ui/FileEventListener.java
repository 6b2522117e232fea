/*
 * Callbacks a file row sends to its owner: taps by adapter position, and renames, additions and
 * delete requests by File.
 */
package com.quabetor.materialfilepicker.ui;

import android.view.View;

import java.io.File;

/**
 * What a FileListAdapter row reports back to its fragment.
 */
public interface FileEventListener {
    void onItemClick(View view, int position);

    void onFileRenamed(File oldPath, File newPath);

    void onFileAdded(File path);

    void onDeleteRequested(File file);
}

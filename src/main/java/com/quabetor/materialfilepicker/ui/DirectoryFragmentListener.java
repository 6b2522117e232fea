/*
 * Implemented by the host, so the fragment can report a tapped row as a FileItem.
 */
package com.quabetor.materialfilepicker.ui;

import com.quabetor.materialfilepicker.utils.FileItem;

/**
 * The host of a DirectoryFragment: told when a row is tapped.
 */
public interface DirectoryFragmentListener {
    void onFileClicked(FileItem item);
}

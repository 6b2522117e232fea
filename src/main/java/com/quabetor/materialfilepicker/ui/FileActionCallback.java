/*
 * Handles row events from a DirectoryFragment's file list. Clicks go to the fragment's listener,
 * and delete requests go to confirmDelete. Renames and additions edit the adapter's own list in
 * place, because getFiles hands back the adapter's field rather than a copy. That same list object
 * is then stored in the activity's fileListCache under the fragment's trimmed currentPath. Every
 * cache access casts the fragment's activity to FilePickerActivity, so these callbacks need the
 * fragment attached to one.
 */
package com.quabetor.materialfilepicker.ui;

import android.view.View;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.quabetor.materialfilepicker.utils.FileItem;

import java.io.File;
import java.util.List;

class FileActionCallback implements FileEventListener {
    final DirectoryFragment fragment;

    FileActionCallback(DirectoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // With no listener set, the click is dropped silently.
        if (fragment.listener != null) {
            fragment.listener.onFileClicked(fragment.adapter.getItem(position));
        }
    }

    /**
     * Drops the cached listing of a listed folder, keyed by its absolute path. A match needs the
     * very same File object (==), not just an equal path. At most one entry is handled because of
     * the break, and non-directories do nothing.
     */
    public void removeFolderEntry(File folder) {
        if (folder.isDirectory()) {
            List<FileItem> files = fragment.adapter.getFiles();
            for (FileItem fileObject : files) {
                if (fileObject.getFile() == folder
                        && ((FilePickerActivity) fragment.getActivity()).fileListCache.containsKey(fileObject.getFile().getAbsolutePath())) {
                    ((FilePickerActivity) fragment.getActivity()).fileListCache.remove(fileObject.getFile().getAbsolutePath());
                    break;
                }
            }
            // Runs whenever the argument is a directory, even if no entry matched; the adapter's
            // list itself is never changed here.
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFileRenamed(File oldPath, File newPath) {
        // The renamed entry is found by object identity with oldPath and repointed at newPath in
        // place, so its position in the list is kept.
        List<FileItem> files = fragment.adapter.getFiles();
        FileItem itemObj = null;
        for (FileItem fileObject : files) {
            if (fileObject.getFile() == oldPath) {
                fileObject.setFile(newPath);
                // The entry leaves the list only when it became visible in this mode
                if (((FilePickerActivity) fragment.getActivity()).filterMode <= 1 && !newPath.getName().startsWith(".")) {
                    itemObj = fileObject;
                }
                break;
            }
        }
        // Removal happens after the for-each loop ends, because removing from the list while
        // iterating over it would throw ConcurrentModificationException.
        if (itemObj != null) {
            files.remove(itemObj);
        }
        fragment.adapter.notifyDataSetChanged();
        ((FilePickerActivity) fragment.getActivity()).fileListCache
                .put(fragment.currentPath.trim(), files);
        // Any swiped-open rows are closed once the list has changed.
        if (fragment.adapter.getOpenItems().size() > 0) {
            fragment.adapter.closeAllItems();
        }
        // The entry now holds newPath, so a renamed folder's cached listing under its new path is
        // dropped; the one under its old path goes as well.
        removeFolderEntry(newPath);
        ((FilePickerActivity) fragment.getActivity()).fileListCache.remove(oldPath.getAbsolutePath());
    }

    @Override
    public void onFileAdded(File path) {
        if (!path.exists()) {
            return;
        }
        // Paths that no longer exist are ignored. alreadyListed becomes 1 when an entry with the same
        // name is already listed, and duplicates are judged by name alone.
        int alreadyListed = 0;
        List<FileItem> files = fragment.adapter.getFiles();
        for (FileItem fileObject : files) {
            if (fileObject.getFile().getName().equals(path.getName())) {
                alreadyListed = 1;
                break;
            }
        }
        // The size text is the summed folder size for a directory, or the byte length for a file.
        // The new entry goes at the end of the list with 0 as its second constructor value.
        if (alreadyListed == 0) {
            String filesize = "";
            if (path.isDirectory()) {
                filesize = SystemOptimizerUtils.formatFileSize(SystemOptimizerUtils
                        .getFolderSize(path));
            } else {
                filesize = SystemOptimizerUtils
                        .formatFileSize(path.length());
            }
            files.add(new FileItem(path, 0, filesize));
        }
        // The notify, the cache write and the closing of open rows also run when the name was
        // already listed and nothing was added.
        fragment.adapter.notifyDataSetChanged();
        ((FilePickerActivity) fragment.getActivity()).fileListCache
                .put(fragment.currentPath.trim(), files);
        if (fragment.adapter.getOpenItems().size() > 0) {
            fragment.adapter.closeAllItems();
        }
        return;
    }

    @Override
    public void onDeleteRequested(File file) {
        // Deletion is not done here; the fragment's confirmDelete decides what happens to the
        // file.
        fragment.confirmDelete(file);
    }
}

/*
 * Both listing methods share one recursive walk that collects entries into a list, then sort that
 * list in place. Every item keeps the check state it was listed with and an empty size text.
 */
package com.quabetor.materialfilepicker.utils;

import com.quabetor.materialfilepicker.filter.FileFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lists a folder for the browser: folders first, then by name. A check state of 1 or less keeps
 * only the hidden (dot-named) entries.
 */
public class FileListUtils {

    public static List<FileItem> getFileList(String path, FileFilter filter, int checkState) {
        List<FileItem> items = new ArrayList<FileItem>();
        addFiles(new File(path), filter, checkState, false, items);
        return sort(items);
    }

    /** Like getFileList, and the entries of every sub-folder as well. */
    public static List<FileItem> getNestedFileList(String path, FileFilter filter, int checkState) {
        List<FileItem> items = new ArrayList<FileItem>();
        addFiles(new File(path), filter, checkState, true, items);
        return sort(items);
    }

    private static void addFiles(File dir, FileFilter filter, int checkState, boolean nested, List<FileItem> items) {
        // listFiles gives null for a path that is not a readable folder; such a folder adds
        // nothing and the walk goes on.
        File[] files = dir.listFiles(filter);
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Example: with checkState 1, ".thumbs" is kept and "DCIM" dropped; with 2, both are
            // kept.
            if (checkState > 1 || file.getName().startsWith(".")) {
                items.add(new FileItem(file, checkState, ""));
            }
            // Recursion does not depend on the name test, so hidden entries inside visible folders
            // are still found.
            if (nested && file.isDirectory()) {
                addFiles(file, filter, checkState, true, items);
            }
        }
    }

    private static List<FileItem> sort(List<FileItem> items) {
        Collections.sort(items, new Comparator<FileItem>() {
            @Override
            public int compare(FileItem a, FileItem b) {
                // Any folder sorts before any file, even across the nested tree. Within each group
                // names compare case-insensitively, so "b" follows "A".
                if (a.getFile().isDirectory() != b.getFile().isDirectory()) {
                    return a.getFile().isDirectory() ? -1 : 1;
                }
                return a.getFile().getName().compareToIgnoreCase(b.getFile().getName());
            }
        });
        return items;
    }

    /** The path up to its last '/': "/sdcard/a/b.txt" gives "/sdcard/a". */
    public static String getParentPath(String path) {
        // A path without '/' gives lastIndexOf -1, and substring then throws; "/a" gives the empty
        // string.
        return path.substring(0, path.lastIndexOf('/'));
    }
}

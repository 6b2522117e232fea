package com.dalsafen.systemoptimizer;

import com.android.systemoptimizer.wrapper.FileItem;

import java.util.Comparator;

/**
 * Orders FileItems by lastModified, which holds the APK size here, largest first. It is a raw Comparator, so non-FileItem input
 * throws ClassCastException.
 */
class AppInfoSizeComparator implements Comparator {

    final AppManager manager;

    AppInfoSizeComparator(AppManager appManager) {
        manager = appManager;
    }

    @Override
    public int compare(Object first, Object second) {
        return compareAppInfos((FileItem) first, (FileItem) second);
    }

    public int compareAppInfos(FileItem first, FileItem second) {
        // descending order
        return Double.compare(second.lastModified, first.lastModified);
    }
}

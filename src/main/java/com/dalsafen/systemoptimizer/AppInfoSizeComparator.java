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
    public int compare(Object p1, Object p2) {
        return compareAppInfos((FileItem) p1, (FileItem) p2);
    }

    public int compareAppInfos(FileItem out1, FileItem out2) {
        // descending order
        return Double.compare(out2.lastModified, out1.lastModified);
    }
}

/*
 * Builds the ordered list of storage roots to scan: the primary external storage, then optionally
 * the readable removable volumes.
 */
package com.dalsafen.systemoptimizer;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The storage roots that the scans walk: the primary external storage first, then, when asked
 * for, each readable removable volume mounted under /storage.
 */
public final class StorageDirs {

    /**
     * Private constructor, since the class offers only a static method.
     */
    private StorageDirs() {
    }

    public static List<File> getStorageDirectories(boolean includeRemovable) {
        List<File> dirs = new ArrayList<File>();
        File primary = Environment.getExternalStorageDirectory();
        // A null primary is skipped, so the list is empty when removable volumes are not
        // requested.
        if (primary != null) {
            dirs.add(primary);
        }
        if (includeRemovable) {
            File[] volumes = new File("/storage").listFiles();
            // listFiles returns null when /storage is missing or unreadable, and then only the
            // primary root is returned.
            if (volumes != null) {
                for (File volume : volumes) {
                    String name = volume.getName();
                    // "emulated" and "self" are views of the primary storage, not other volumes.
                    if (volume.isDirectory() && volume.canRead() && !name.equals("emulated")
                            && !name.equals("self") && !dirs.contains(volume)) {
                        // File.equals compares paths, so the contains check keeps a volume
                        // matching the primary entry from being added twice.
                        dirs.add(volume);
                    }
                }
            }
        }
        return dirs;
    }
}

/*
 * Each instance wraps a volume root path. The static part is a lazily filled map from absolute
 * root path to instance, plus flags that screens read and write directly. getStorageMap fills the
 * map from StorageDirs on first use and sets loaded, and clearing loaded makes the next call
 * rebuild it. getInternalStorage looks up the primary external storage directory in that map.
 */
package com.android.systemoptimizer.wrapper;

import android.content.Context;
import android.os.Environment;

import com.dalsafen.systemoptimizer.StorageDirs;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One storage volume by its root path, and the scan flags that the screens share. The map of
 * volumes is built once and kept until loaded is reset.
 */
public class GlobalState {
    public static boolean loaded;
    public static boolean otherScreenActive;
    public static boolean scanInProgress;
    public static boolean scanFinished;
    public static boolean scanRunning;
    public static boolean scanCancelled;
    /**
     * LinkedHashMap keeps the volumes in the order StorageDirs returned them.
     */
    private static final Map<String, GlobalState> storageMap = new LinkedHashMap<String, GlobalState>();

    public String path;

    public GlobalState(String path) {
        this.path = path;
    }

    /** The primary storage, or null when it is not mounted. */
    public static GlobalState getInternalStorage(Context context) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        // get also yields null when this path is not one of the map's keys.
        return getStorageMap(context).get(Environment.getExternalStorageDirectory().getAbsolutePath());
    }

    /**
     * Synchronized so two threads cannot rebuild at once. The shared map itself is returned, so a
     * change made by one caller is seen by all.
     */
    public static synchronized Map<String, GlobalState> getStorageMap(Context context) {
        if (!loaded) {
            // Cleared first, so a rebuild after loaded is reset drops volumes that are no longer
            // listed.
            storageMap.clear();
            for (File dir : StorageDirs.getStorageDirectories(true)) {
                storageMap.put(dir.getAbsolutePath(), new GlobalState(dir.getAbsolutePath()));
            }
            loaded = true;
        }
        return storageMap;
    }
}

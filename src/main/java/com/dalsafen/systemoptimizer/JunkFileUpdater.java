/*
 * Builds the junk categories for JunkFile on a background thread. For each storage root it first
 * walks every installed app's Android/data cache folder into category 0, then runs a deep scan for
 * the junk extensions and maps each result key to a category. add is the single entry point, so
 * the de-duplication by path, the per-group totals, the ScanCache lists and JunkFile's byte totals
 * stay in step. UI updates are only posted through runOnUiThread, and the screen's category list
 * is replaced once, after all roots are done.
 */
package com.dalsafen.systemoptimizer;

import android.content.pm.ApplicationInfo;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.core.SystemHelper;
import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.android.systemoptimizer.util.FileItem;
import com.android.systemoptimizer.wrapper.DuplicateGroup;
import com.android.systemoptimizer.wrapper.FileEntry;
import com.android.systemoptimizer.wrapper.ScanCache;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * The junk scan, run on JunkFile's scan thread: every storage root is walked for the junk
 * extensions (SystemOptimizerUtils.scanFilesDeep) and the installed apps' cache folders. The files
 * go to ScanCache's lists and to one DuplicateGroup per category: cache, residual (empty
 * folders), APK, log and temp.
 */
class JunkFileUpdater implements Runnable {
    final JunkFile junkFile;
    private final DuplicateGroup[] groups = new DuplicateGroup[5];
    private List<ArrayList<FileItem>> lists;
    private final HashSet<String> seenPaths = new HashSet<String>();

    JunkFileUpdater(JunkFile junkFile) {
        this.junkFile = junkFile;
    }

    @Override
    public void run() {
        ScanCache scanCache = ScanCache.getInstance();
        // Index i of lists, names and groups is the same category: 0 cache, 1 residual, 2 APK, 3
        // log, 4 temp.
        lists = Arrays.asList(scanCache.cacheItems, scanCache.residualItems, scanCache.apkItems,
                scanCache.logItems, scanCache.tempItems);
        int[] names = {R.string.junk_cache, R.string.junk_residual, R.string.junk_apk, R.string.junk_log, R.string.junk_temp};
        for (int i = 0; i < groups.length; i++) {
            // Clearing the shared ScanCache lists keeps a second scan from listing files twice.
            lists.get(i).clear();
            groups[i] = new DuplicateGroup();
            groups[i].hash = junkFile.getString(names[i]);
        }
        ArrayList<String> extensions = new ArrayList<String>(Arrays.asList(SystemHelper.tempFileExtensions));
        List<ApplicationInfo> apps = SystemOptimizerUtils.getInstalledApps(junkFile, true);
        for (File root : StorageDirs.getStorageDirectories(true)) {
            junkFile.runOnUiThread(new SetTitleTextRunnable(this, root.getPath()));
            if (apps != null) {
                for (ApplicationInfo app : apps) {
                    File cacheDir = new File(root, "Android/data/" + app.packageName + "/cache");
                    if (cacheDir.exists()) {
                        junkFile.runOnUiThread(new SetStatusTextRunnable(this, cacheDir.getPath()));
                        addFiles(0, cacheDir);
                    }
                }
            }
            SystemOptimizerUtils.initCount = 0;
            SystemHelper.scanRootPath = root.getPath();
            HashMap<String, ArrayList<FileEntry>> found = new SystemOptimizerUtils().scanFilesDeep(junkFile, root, extensions, null, false);
            for (String key : found.keySet()) {
                // Keys are lower-cased with a fixed locale first, so ".LOG" maps to 3 just like
                // ".log".
                int category = categoryOf(key.toLowerCase(Locale.US));
                // The category check in the loop condition skips every entry of a key that maps to
                // -1.
                for (int i = 0; category >= 0 && i < found.get(key).size(); i++) {
                    add(category, found.get(key).get(i));
                }
            }
            junkFile.runOnUiThread(new SetSizeRunnable(junkFile));
            junkFile.runOnUiThread(new UpdateSizesRunnable(this));
        }
        // A new list replaces the screen's, so a refresh running meanwhile reads a whole list.
        List<DuplicateGroup> found = new ArrayList<DuplicateGroup>();
        for (DuplicateGroup group : groups) {
            // Empty categories are dropped, so the screen lists only those that have files.
            if (!group.files.isEmpty()) {
                found.add(group);
            }
        }
        // Both references get the new list, so JunkCategoryList and JunkFile keep seeing the same
        // objects.
        junkFile.categories = found;
        JunkCategoryList.junkCategories = found;
        junkFile.runOnUiThread(new ResetViewsRunnable(this));
    }

    /** The category of a scanFilesDeep key; -1 for big files and anything else. */
    private static int categoryOf(String key) {
        if (key.equals(".thumbnails")) {
            // Thumbnail folders count as cache, category 0.
            return 0;
        } else if (key.equals("emptyfolder")) {
            return 1;
        } else if (key.equals(".apk")) {
            return 2;
        } else if (key.equals(".log") || key.equals(".xlog")) {
            return 3;
        } else if (key.equals(".tmp") || key.equals(".temp")) {
            return 4;
        }
        return -1;
    }

    private void addFiles(int category, File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null for an unreadable or missing folder, and the loop then does
        // nothing.
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].isDirectory()) {
                // Recurses into subfolders, so a cache folder's whole tree is added.
                addFiles(category, files[i]);
            } else {
                FileEntry entry = new FileEntry();
                entry.name = files[i].getName();
                entry.path = files[i].getPath();
                entry.size = files[i].length();
                add(category, entry);
            }
        }
    }

    /** A file found twice (a log inside an app cache) counts once. */
    private void add(int category, FileEntry entry) {
        // seenPaths lives as long as this updater, so a path already seen is also skipped on every
        // later root.
        if (!seenPaths.add(entry.path)) {
            return;
        }
        groups[category].files.add(entry);
        groups[category].totalSize += entry.size;
        lists.get(category).add(new FileItem(entry.name, entry.path, groups[category].hash, true, entry.size));
        if (category == 0) {
            // Category 0 feeds the cache total and all others the junk total; sizeBytes gets both.
            junkFile.cacheBytes += entry.size;
        } else {
            junkFile.junkBytes += entry.size;
        }
        junkFile.sizeBytes += entry.size;
    }
}

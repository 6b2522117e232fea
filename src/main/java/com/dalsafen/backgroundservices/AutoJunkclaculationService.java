/*
 * Started service that posts a DelayedScanRunnable 5 seconds after each start command and computes
 * the size of app cache junk. startScan resets the shared ScanCache total and creates fresh lists,
 * then runs JunkCalculationRunnable on a new thread. scanCaches walks each app's
 * Android/data/<package>/cache folder under every cache root, adding file sizes to totalJunkSize
 * and FileEntry records to junkFiles, while sumCacheSizes adds the sizes held in the categories
 * maps. The scan loops check the scan thread's interrupted flag to stop early. A receiver for the
 * service's own action is registered in onCreate and removed in onDestroy.
 */
package com.dalsafen.backgroundservices;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.IBinder;

import com.android.systemoptimizer.core.SystemHelper;
import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.android.systemoptimizer.wrapper.FileEntry;
import com.android.systemoptimizer.wrapper.ScanCache;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class AutoJunkclaculationService extends Service {

    Thread scanThread;
    ScanCache cleanerState;
    ArrayList<String> cacheRoots;
    ArrayList<HashMap<String, ArrayList<FileEntry>>> categories;
    List<ApplicationInfo> installedApps;
    ArrayList<String> junkExtensions;
    int scanPhase = 1;
    /**
     * Delay in milliseconds before the posted DelayedScanRunnable runs.
     */
    long startDelayMs = 5000;
    /**
     * Running total in bytes; scanCaches and sumCacheSizes both add to it, and startScan resets it
     * to 0.
     */
    long totalJunkSize = 0L;
    /**
     * Files listed by sizeOfDirectory for the package being scanned; cleared at the start of each
     * package.
     */
    private ArrayList<FileEntry> junkFiles;

    /**
     * Registered in onCreate for the action "com.dalsafen.AutoJunkclaculationService" and
     * unregistered in onDestroy.
     */
    BroadcastReceiver junkReceiver = new AutoJunkServiceStopReceiver(this);

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service only runs when started.
        return null;
    }
    @Override
    public void onCreate() {

        super.onCreate();
       IntentFilter filter = new IntentFilter();
        filter.addAction("com.dalsafen.AutoJunkclaculationService");
        registerReceiver(junkReceiver, filter);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered; the empty catch ignores that and any failure from stopSelf.
            unregisterReceiver(junkReceiver);
            stopSelf();
        } catch (Exception e) {
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Handler() uses the looper of the calling thread, the main thread for onStartCommand, and
        // each start command posts another delayed runnable. START_STICKY asks the system to
        // recreate the service after it is killed.
        new Handler().postDelayed(new DelayedScanRunnable(this), startDelayMs);
        return START_STICKY;
    }

    final void runScan() {
        new StartScanRunnable(this).run();
    }

    /**
     * synchronized so overlapping starts do not interleave their resets; each call replaces the
     * lists and starts a new thread without interrupting an earlier scan thread.
     */
    final synchronized void startScan() {
        try {
            cleanerState = ScanCache.getInstance();
            cacheRoots = new ArrayList<String>();
            junkExtensions = new ArrayList<String>();
            categories = new ArrayList<HashMap<String, ArrayList<FileEntry>>>();
            installedApps = new ArrayList<ApplicationInfo>();
            junkFiles = new ArrayList<FileEntry>();
            totalJunkSize = 0;
            cleanerState.totalSize = 0L;
            scanThread = new Thread(new JunkCalculationRunnable(this));
            scanThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears out the scan lists.
     */
    final void clearLists() {
        // Only the three input lists are nulled; categories and junkFiles keep their contents, and
        // scanCaches would throw on the null installedApps unless startScan runs first.
        cacheRoots = null;
        installedApps = null;
        junkExtensions = null;

    }

    final void sumCacheSizes() {

        // Each key is handled once even when several maps contain it, because sizeOfCategory
        // already adds that key across every map.
        ArrayList<String> namesList = new ArrayList<String>();

        for (int i = 0; i < categories.size(); i++) {
            Set<String> keys = categories.get(i).keySet();

            for (String key : keys) {
                if (!namesList.contains(key)) {
                    namesList.add(key);
                    // A key equal to ".apk" after trimming adds nothing to the total.
                    if (key == "big_files" || key.trim().equals(".apk")) {

                    } else {
                        try {
                            totalJunkSize += sizeOfCategory(key);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        }
    }

    /**
     * Sums one key across all category maps, a map without the key adding 0; e.g. totals 4096 in
     * map 0 and 1024 in map 2 give 5120. An empty list throws on get(0), which sumCacheSizes
     * catches, dropping that key.
     */
    private long sizeOfCategory(String key) {
        long totalSizes = 0L;
        for (int i = 0; i < categories.size(); i++) {

            ArrayList<FileEntry> catContent = categories.get(i).get(key);
            if (catContent != null) {
                totalSizes += catContent.get(0).computeTotalSize(catContent);
            }

        }
        return totalSizes;
    }

    @SuppressLint("DefaultLocale")
    final void scanCaches() {
        // Excluded packages are still walked; the exclusion only keeps their size out of the
        // total.
        ArrayList<String> excludedAppNames = SystemOptimizerUtils.getExcludedPackageNames(getApplicationContext());
        for (ApplicationInfo pack : installedApps) {
            // Interruption is checked before each package, before and after each root and before
            // adding the total, so an interrupt stops the scan after at most one directory walk.
            if (!scanThread.isInterrupted()) {
                try {

                    junkFiles.clear();
                    long localSize = 0L;
                    for (int i = 0; i < cacheRoots.size(); i++) {
                        if (!scanThread.isInterrupted()) {

                            // Example: root "/storage/emulated/0" and package "com.example.app"
                            // give "/storage/emulated/0/Android/data/com.example.app/cache".
                            File cache = new File(cacheRoots.get(i) + "/Android/data/" + pack.packageName + "/cache");
                            String realPath = cache.getAbsolutePath();
                            SystemOptimizerUtils.initCount = 0;
                            if (new File(realPath).exists()) {
                                localSize += sizeOfDirectory(new File(realPath));
                            }
                        } else {
                            return;
                        }

                        if (scanThread.isInterrupted()) {
                            return;
                        }
                    }

                    // Only packages with a nonzero cache size that are not excluded add to
                    // totalJunkSize.
                    if (localSize > 0 && !excludedAppNames.contains(pack.packageName)) {
                        ArrayList<FileEntry> copy = new ArrayList<FileEntry>(junkFiles.size());
                        copy.addAll(junkFiles);

                        if (scanThread.isInterrupted()) {
                            return;
                        }
                        if ("".toLowerCase().trim().equals("gallery")) {
                        }
                        totalJunkSize += localSize;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                break;
            }

        }

    }

    /**
     * Recursively sums regular file lengths under dir and lists each counted file in junkFiles.
     * listFiles returns null for an unreadable folder, which then adds 0; paths in
     * SystemHelper.pendingPaths are neither counted nor listed.
     */
    private long sizeOfDirectory(File dir) {
        long totalSize = 0;
        if (dir.exists()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isDirectory()) {
                        totalSize += sizeOfDirectory(files[i]);
                    } else {
                        FileEntry fe = new FileEntry();
                        String name = files[i].toString();
                        try {
                            // The name is the text after the last "/"; for ".../cache/img/a.jpg"
                            // it is "a.jpg".
                            name = files[i].toString().substring(
                                    files[i].toString().lastIndexOf("/") + 1,
                                    files[i].toString().length());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        fe.name = name;
                        fe.size = files[i].length();
                        fe.path = files[i].toString();
                        if (!SystemHelper.pendingPaths.contains(fe.path)) {
                            totalSize += files[i].length();
                            junkFiles.add(fe);
                        }

                    }
                }
            }
        }
        return totalSize;
    }
}

/*
 * Performs the memory boost on a worker thread started by NewHomeFragment.boostMemory, then posts
 * BoostResultRunnable to the UI thread. Two passes kill background processes through
 * ActivityManager. The first covers the packages of started running services that match an
 * installed app. The second covers the entries of a running-process list, taken from a different
 * helper below and from Lollipop on. Both passes skip this app's own package and the excluded
 * packages, and both add the reported memory in kB to the fragment's freedSpace, which boostMemory
 * has just reset to 0.
 */
package com.android.systemoptimizer.newui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.android.systemoptimizer.wrapper.ProcessEntry;
import com.dalsafen.systemoptimizer.ProcessInfoUtils;

import java.util.ArrayList;
import java.util.List;

class MemoryBoostRunnable implements Runnable {
    final NewHomeFragment fragmentRef;

    MemoryBoostRunnable(NewHomeFragment newHomeFragment) {
        fragmentRef = newHomeFragment;
    }

    @Override
    public void run() {
        // This is the second pass's total, kept apart and added to freedSpace only once at the
        // end.
        long processFreedSpace = 0;
        // Held for the whole run: the fragment loses its activity if the user leaves meanwhile.
        final Activity activity = fragmentRef.getActivity();
        List<ApplicationInfo> installedApps = SystemOptimizerUtils
                .getInstalledApps(activity, false);

        List<ActivityManager.RunningServiceInfo> runningServices = ProcessInfoUtils
                .getRunningServices(activity);

        ArrayList<String> whiteList = SystemOptimizerUtils
                .getExcludedPackageNames(activity);

        // A null exclusion list is treated as empty, so the contains() checks below need no null
        // test.
        if (whiteList == null) {
            whiteList = new ArrayList<String>();
        }

        // First, kill the packages of started services

        for (ActivityManager.RunningServiceInfo serviceInfo : runningServices) {
            // Services whose started flag is false are left alone.
            if (!serviceInfo.started) {
                continue;
            }
            boolean isKillable = false;
            // A service's package counts as killable only if it matches an installed app that
            // passes the filters: not this app, not a name containing the fixed fragment, and not
            // an excluded name. A service whose package is missing from installedApps is never
            // killed.
            for (ApplicationInfo app : installedApps) {
                if (app.packageName
                        .equals(activity
                                .getApplicationContext().getPackageName())||
                        app.packageName.contains("com.rightbackup")) {
                    continue;
                }
                if (whiteList.contains(app.packageName)) {
                    continue;
                }
                if (app.packageName.equals(serviceInfo.service
                        .getPackageName())) {
                    isKillable = true;
                    break;
                }
            }

            if (isKillable) {
                ProcessEntry killedProcess = new ProcessEntry();

                // Memory is looked up by the service's pid, not by its package.
                killedProcess.memoryKb = ProcessInfoUtils
                        .getProcessMemory(activity,
                                serviceInfo.pid);
                // Processes that report 0 memory are neither
                // counted nor killed.
                if (killedProcess.memoryKb != 0) {
                    // This adds straight to the fragment field from the worker thread.
                    fragmentRef.freedSpace += killedProcess.memoryKb;
                    killedProcess.packageName = serviceInfo.service.getPackageName();
                    ActivityManager am = (ActivityManager) activity
                            .getSystemService(
                                    Context.ACTIVITY_SERVICE);
                    SystemOptimizerUtils
                            .logDebug("info.packageName = "
                                    + killedProcess.packageName);
                    am.killBackgroundProcesses(killedProcess.packageName);
                }
            }
        }

        ArrayList<ProcessEntry> states;
        // Lollipop and later use getProcessInfoList, and older releases use getRunningAppInfos.
        // Both return ProcessEntry lists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            states = SystemOptimizerUtils.getProcessInfoList(activity);
        } else {
            states = SystemOptimizerUtils.getRunningAppInfos(activity);
        }

        for (int i = 0; i < states.size(); i++) {
            // The try covers each entry on its own, so one failing entry is skipped without ending
            // the loop, and its exception is dropped.
            try {
                ProcessEntry item = states.get(i);

                if (item.packageName
                        .equals(activity
                                .getApplicationContext().getPackageName())) {
                    continue;
                }
                if (whiteList.contains(item.packageName)) {
                    continue;
                }
                // Unlike the first pass, an entry is killed whatever its memoryKb, and an entry
                // reporting 0 just adds nothing.
                processFreedSpace += item.memoryKb;
                SystemOptimizerUtils.logDebug("info.packageName cache= "
                        + item.packageName);
                ((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
                        .killBackgroundProcesses(item.packageName);
            } catch (Exception e) {

            }
        }

        fragmentRef.freedSpace += processFreedSpace;

        // The result runnable works on views, so it goes through runOnUiThread on the activity
        // captured at the start of the run.
        activity.runOnUiThread(new BoostResultRunnable(this));
    }
}

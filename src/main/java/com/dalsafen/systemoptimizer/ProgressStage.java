package com.dalsafen.systemoptimizer;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.android.systemoptimizer.wrapper.ScoredItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The boost worker started by the home fragment's button. It switches the fragment into its
 * animating state, kills background processes in two passes as the home boost does, adds their
 * memory (PSS in kB) to fragment.freedSpace, and then hands the result to the UI thread.
 */
class ProgressStage implements Runnable {
    final ActivityHelper fragment;

    ProgressStage(ActivityHelper activityHelper) {
        fragment = activityHelper;
    }

    @Override
    public void run() {
        Activity activity = fragment.getActivity();
        activity.runOnUiThread(new ProgressAnimRunnable(this));
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // Installed user apps, without this app, com.rightbackup and the excluded apps.
        List<ApplicationInfo> installedApps = SystemOptimizerUtils.getInstalledApps(activity, false);

        // First, the packages of started services
        for (ActivityManager.RunningServiceInfo serviceInfo : ProcessInfoUtils.getRunningServices(activity)) {
            if (!serviceInfo.started) {
                continue;
            }
            for (ApplicationInfo app : installedApps) {
                if (app.packageName.equals(serviceInfo.service.getPackageName())) {
                    long pss = ProcessInfoUtils.getProcessMemory(activity, serviceInfo.pid);
                    // Processes that report 0 are neither counted nor killed.
                    if (pss != 0) {
                        fragment.freedSpace += pss;
                        am.killBackgroundProcesses(app.packageName);
                    }
                    break;
                }
            }
        }

        // Then the background processes (without launchers, this app and the excluded apps)
        ArrayList<ScoredItem> states = SystemOptimizerUtils.getProcessInfoList(activity);
        for (ScoredItem item : states) {
            fragment.freedSpace += item.timestamp;
            am.killBackgroundProcesses(item.url);
        }

        activity.runOnUiThread(new ButtonOwner(this));
    }
}

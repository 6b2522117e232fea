/*
 * Runs on the thread that AutoCleaningBroadCast.startBoost starts and calls
 * killBackgroundProcesses for packages found in two passes. The first pass walks started running
 * services and kills the package of each service owned by another installed, non-excluded app with
 * nonzero memory, adding filters when the owner found no network; the second pass kills every
 * package in the process list. Kilobytes of the killed processes are summed into the owner's
 * freedMemory, and a positive total is reported in a notification when the notification preference
 * allows it. All shared state lives in the owning receiver's fields, and battery level and used
 * RAM are logged between steps.
 */
package com.dalsafen.backgroundservices;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.core.SystemHelper;
import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.android.systemoptimizer.wrapper.ProcessEntry;
import com.dalsafen.systemoptimizer.SplashActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class CleanupTask implements Runnable {
    /**
     * Receiver whose context, session, internetAvailable and whitelistPackages this task reads and
     * whose freedMemory and notificationText it writes.
     */
    final AutoCleaningBroadCast owner;

    CleanupTask(AutoCleaningBroadCast broadCast) {
        owner = broadCast;
    }

    @Override
    public void run() {
        List<ApplicationInfo> installedApps = null;
        List<ActivityManager.RunningServiceInfo> runningServices = null;
        ArrayList<ProcessEntry> taskList = null;

        try {
            SystemOptimizerUtils.logDebug(String.format(
                    "\tBackground AutoClean Start Thread Step3::Battery Level:\t%f, \tAnd availableRAM:\t%s",
                    owner.getBatteryLevel(owner.context), this.owner.getUsedRamPercent()));
            SystemOptimizerUtils.logDebug(String.format("\tBackground AutoClean getSystemService Step4::Battery Level:\t%f,  \tAnd availableRAM:\t%s",
                    owner.getBatteryLevel(owner.context), this.owner.getUsedRamPercent()));
            final ActivityManager activityManager = (ActivityManager) owner.context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            SystemOptimizerUtils.logDebug(String.format("\tBackground AutoClean GetRunningCacheProcessInfo Step5::Battery Level:\t%f,  \tAnd availableRAM:\t%s",
                    owner.getBatteryLevel(owner.context), this.owner.getUsedRamPercent()));
            // API level 21 and above uses getProcessInfoList, older levels getRunningAppInfos;
            // either list feeds the second kill pass.
            if (Build.VERSION.SDK_INT >= 21) {
                taskList = SystemOptimizerUtils.getProcessInfoList(owner.context);
            } else {
                taskList = SystemOptimizerUtils.getRunningAppInfos(owner.context);
            }
            SystemOptimizerUtils.logDebug(String.format("\tBackground AutoClean InstalledApps Step6::Battery Level:\t%f,  \tAnd availableRAM:\t%s",
                    owner.getBatteryLevel(owner.context), this.owner.getUsedRamPercent()));
            installedApps = SystemOptimizerUtils.getInstalledApps(owner.context, false);
            SystemOptimizerUtils.logDebug(String.format("\tBackground AutoClean getRunningServices Step7::Battery Level:\t%f,  \tAnd availableRAM:\t%s",
                    owner.getBatteryLevel(owner.context), owner.getUsedRamPercent()));
            runningServices = owner.getRunningServices(owner.context);
            SystemOptimizerUtils.logDebug(String.format("\tBackground AutoClean killing background services Step8::Battery Level:\t%f,  \tAnd availableRAM:\t%s",
                    owner.getBatteryLevel(owner.context), owner.getUsedRamPercent()));
            final PackageManager packageManager = owner.context.getPackageManager();
            ArrayList<String> excludedAppNames = SystemOptimizerUtils.getExcludedPackageNames(owner.context);
            // A null exclusion list is replaced by an empty one so the contains calls below cannot
            // throw on it.
            if (excludedAppNames == null) {
                excludedAppNames = new ArrayList<String>();
            }
            // Each service has its own try, so a failure on one, such as getApplicationInfo
            // throwing NameNotFoundException, skips only that service.
            for (final ActivityManager.RunningServiceInfo runningServiceInfo : runningServices) {
                try {
                    // Only services in the started state are considered.
                    if (!runningServiceInfo.started) {
                        continue;
                    }
                    boolean isOtherInstalledApp = false;
                    // isOtherInstalledApp becomes true only if the service's package is an installed app other
                    // than this app. Packages containing "com.rightbackup" and user-excluded
                    // packages are skipped.
                    Iterator<ApplicationInfo> appIterator = installedApps.iterator();
                    while (appIterator.hasNext()) {
                        ApplicationInfo applicationInfo = appIterator.next();
                        if (applicationInfo.packageName.equals(owner.context.getPackageName())) {
                            continue;
                        }
                        if (applicationInfo.packageName.contains("com.rightbackup") || excludedAppNames.contains(applicationInfo.packageName)) {
                            continue;
                        }
                        // The loop stops at the first installed app whose package matches the
                        // service's package.
                        if (applicationInfo.packageName.equals(runningServiceInfo.service.getPackageName())) {
                            isOtherInstalledApp = true;
                            break;
                        }
                    }
                    boolean killApk = false;
                    if (isOtherInstalledApp) {
                        final ProcessEntry serviceItem = new ProcessEntry();
                        // PSS of the service's process in kilobytes; a result of 0 leaves the
                        // service alone.
                        serviceItem.memoryKb = owner.getProcessMemory(owner.context, runningServiceInfo.pid);
                        if (serviceItem.memoryKb != 0) {
                            serviceItem.packageName = runningServiceInfo.service.getPackageName();
                            // With network every matching package is killed; without it system
                            // apps, whitelisted packages and packages under 10240 KB (10 MB) are
                            // kept. Example: a 12000 KB non-system package not on the whitelist is
                            // killed, one at 8000 KB is kept.
                            if (owner.internetAvailable) {
                                killApk = true;
                            } else {
                                final ApplicationInfo ai = packageManager.getApplicationInfo(serviceItem.packageName, 0);
                                if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                                    SystemOptimizerUtils.logDebug("exclution System PackageName while internet not available = " + serviceItem.packageName);
                                } else if (owner.whitelistPackages.contains(serviceItem.packageName)) {
                                    SystemOptimizerUtils.logDebug("exclution PackageName while internet not available = " + serviceItem.packageName);
                                } else if (serviceItem.memoryKb < 10240) {
                                    SystemOptimizerUtils.logDebug("exclution < 10MB PackageName while internet not available = " + serviceItem.packageName);
                                } else {
                                    SystemOptimizerUtils.logDebug("while no internet kill package Where Name = " + serviceItem.packageName);
                                    killApk = true;
                                }
                            }
                            if (killApk) {
                                activityManager.killBackgroundProcesses(serviceItem.packageName);
                                // A package is counted once per started service that passes these
                                // checks, so several services of one package add several times.
                                owner.freedMemory += serviceItem.memoryKb;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            SystemOptimizerUtils.logDebug(String.format("\tBackground AutoClean killing application services cache Step9::Battery Level:\t%f,  \tAnd availableRAM:\t%s",
                    owner.getBatteryLevel(owner.context), owner.getUsedRamPercent()));
            long totalFreed = 0;
            // The second pass kills each listed package with no exclusion, system or whitelist
            // checks and adds its memoryKb; a failure on one entry is ignored.
            for (int j = 0; j < taskList.size(); j++) {
                try {
                    String packageName = taskList.get(j).packageName;
                    ((ActivityManager) owner.context.getSystemService(Context.ACTIVITY_SERVICE)).killBackgroundProcesses(packageName);
                    totalFreed += taskList.get(j).memoryKb;
                } catch (Exception e) {
                }
            }
            SystemOptimizerUtils.logDebug(String.format("\tBackground AutoClean Step10::Battery Level:\t%f,  \tAnd availableRAM:\t%s",
                    owner.getBatteryLevel(owner.context), owner.getUsedRamPercent()));
            // Total of both passes, e.g. 30000 KB from services plus 120000 KB from the task list
            // gives 150000. A total of 0 or less ends the run with no notification, and the
            // finally block still clears the lists.
            owner.freedMemory = totalFreed + owner.freedMemory;
            if (owner.freedMemory <= 0) {
                return;
            }

            // formatSize receives the kilobyte total; the text is that formatted size followed by
            // the notification_msg string.
            owner.notificationText = "" + SystemHelper.formatSize(owner.freedMemory) + owner.context.getResources().getString(R.string.notification_msg);

            // Opens SplashActivity as a launcher-style main entry carrying the title and text as
            // extras.
            Intent notificationIntent = new Intent(owner.context, SplashActivity.class);
            notificationIntent.setAction(Intent.ACTION_MAIN);
            notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            notificationIntent.putExtra("title", "Notification");
            notificationIntent.putExtra("text", owner.notificationText);

            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
            // extras, so the latest text is the one delivered.
            PendingIntent pi = PendingIntent.getActivity(owner.context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            android.support.v4.app.NotificationCompat.Builder builder = new NotificationCompat.Builder(owner.context);
            builder.setAutoCancel(true);
            builder.setContentIntent(pi);
            builder.setContentTitle(owner.context.getString(R.string.notification_title))
                    .setContentText(owner.notificationText).setSmallIcon(R.drawable.app_icon);

            SystemOptimizerUtils.logDebug("IS Notification allow to show= " + owner.session.isNotificationState());
            // The preference gates only the notification; the kills above have already happened.
            if (owner.session.isNotificationState()) {

                owner.notificationManager = (NotificationManager) owner.context.getSystemService(Context.NOTIFICATION_SERVICE);
                Notification n = builder.build();

                // The fixed id 245164 makes each new result replace the previous notification
                // instead of adding another.
                owner.notificationManager.notify(245164, n);
            } else {
                SystemOptimizerUtils.logDebug("No notification bcoz session.getnotificationState() = " + owner.session.isNotificationState());
            }

            SystemOptimizerUtils.logDebug("Service end this time autoclean");

            SystemOptimizerUtils.logDebug(String.format(
                    "\tBackground AutoClean End::Battery Level:\t%f,  \tAnd availableRAM:\t%s",
                    owner.getBatteryLevel(owner.context), this.owner.getUsedRamPercent()));

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every exit path, including the early return when nothing was freed.
            if (installedApps != null) {
                installedApps.clear();
            }
            if (runningServices != null) {
                runningServices.clear();
            }
            if (taskList != null) {
                taskList.clear();
            }
        }
    }

}

/*
 * Frees memory by killing other apps' background processes and reports the amount in kilobytes.
 * killBackgroundApps runs killStartedServices first, then adds the processes from
 * SystemOptimizerUtils.getProcessInfoList. Both use ActivityManager.killBackgroundProcesses, which
 * only ends processes in the background. The memory figure comes from getProcessMemory, which asks
 * ActivityManager for the PSS of a single pid.
 */
package com.dalsafen.systemoptimizer;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Debug;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.android.systemoptimizer.wrapper.ProcessEntry;

import java.util.List;

/**
 * Running services, process memory and the boost of SliderMenu's home, the battery screen and the
 * widget (AutoCleaningBroadCast has the same two for the background clean).
 */
public class ProcessInfoUtils {

    public static List<ActivityManager.RunningServiceInfo> getRunningServices(Context ctx) {
        ActivityManager am = (ActivityManager) ctx.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE puts no cap on how many services are returned.
        return am.getRunningServices(Integer.MAX_VALUE);
    }

    /**
     * Sum of Dalvik, native and other PSS for one process, in kilobytes.
     */
    public static long getProcessMemory(Context ctx, int pid) {
        ActivityManager am = (ActivityManager) ctx.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        Debug.MemoryInfo[] memoryInfo = am.getProcessMemoryInfo(new int[]{pid});
        // Debug.MemoryInfo reports these PSS fields in kilobytes; the sum is taken as an int and
        // widened to long on return.
        int memBuffers = memoryInfo[0].dalvikPss + memoryInfo[0].otherPss;
        return memBuffers + memoryInfo[0].nativePss;
    }

    /**
     * The first pass of the boosts: kills the packages of started services that belong to
     * installed user apps (without this app, com.rightbackup and the excluded apps) and returns
     * their memory (PSS) in kilobytes. Processes that report 0 are neither counted nor killed.
     */
    public static long killStartedServices(Context ctx) {
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ApplicationInfo> installedApps = SystemOptimizerUtils.getInstalledApps(ctx, false);
        long released = 0;
        for (ActivityManager.RunningServiceInfo serviceInfo : getRunningServices(ctx)) {
            // Only started services count; services that are only bound are skipped.
            if (!serviceInfo.started) {
                continue;
            }
            for (ApplicationInfo app : installedApps) {
                if (app.packageName.equals(serviceInfo.service.getPackageName())) {
                    long pss = getProcessMemory(ctx, serviceInfo.pid);
                    if (pss != 0) {
                        released += pss;
                        am.killBackgroundProcesses(app.packageName);
                    }
                    // Stops at the first matching app, so each started service is checked once,
                    // and a package with several started services is handled once per service.
                    break;
                }
            }
        }
        return released;
    }

    /**
     * The boost of the battery screen and the widget: kills the started services' packages, then
     * the background processes that getProcessInfoList offers (it leaves out this app and the
     * excluded ones), and returns their memory in kilobytes.
     */
    public static long killBackgroundApps(Context ctx) {
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        long released = killStartedServices(ctx);
        for (ProcessEntry item : SystemOptimizerUtils.getProcessInfoList(ctx)) {
            am.killBackgroundProcesses(item.packageName);
            // memoryKb is added as reported, without the zero check of the first pass.
            released += item.memoryKb;
        }
        return released;
    }
}

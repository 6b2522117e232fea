package com.dalsafen.systemoptimizer;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.android.systemoptimizer.wrapper.ScoredItem;

import java.util.List;

/**
 * Running services and process memory for the one-tap boost (AutoCleaningBroadCast has the same
 * two for the background clean).
 */
public class ProcessInfoUtils {

    public static List<ActivityManager.RunningServiceInfo> getRunningServices(Context ctx) {
        ActivityManager am = (ActivityManager) ctx.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        return am.getRunningServices(Integer.MAX_VALUE);
    }

    /**
     * Sum of Dalvik, native and other PSS for one process, in kilobytes.
     */
    public static long getProcessMemory(Context ctx, int pid) {
        ActivityManager am = (ActivityManager) ctx.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        Debug.MemoryInfo[] memoryInfo = am.getProcessMemoryInfo(new int[]{pid});
        int memBuffers = memoryInfo[0].dalvikPss + memoryInfo[0].otherPss;
        return memBuffers + memoryInfo[0].nativePss;
    }

    /**
     * The boost of the battery screen and the widget: kills the background processes that
     * getProcessInfoList offers (it leaves out this app and the excluded ones) and returns their
     * memory in kilobytes.
     */
    public static long killBackgroundApps(Context ctx) {
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        long released = 0;
        for (ScoredItem item : SystemOptimizerUtils.getProcessInfoList(ctx)) {
            am.killBackgroundProcesses(item.url);
            released += item.timestamp;
        }
        return released;
    }
}

package com.dalsafen.systemoptimizer;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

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
}

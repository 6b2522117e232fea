/*
 * Handles a broadcast that either opens a video player screen or starts a background memory clean,
 * limited to one run per minute. onReceive stores the context and preferences in fields, then
 * startBoost records the run time and starts a CleanupTask thread with this receiver. That task
 * reads the same fields (context, session, internetAvailable, whitelistPackages) and writes
 * freedMemory and notificationText back. The helper methods read battery level, used RAM and
 * per-process memory for that task and its log lines. The whitelist is built only when no network
 * is available, which is the only case in which the task reads it.
 */
package com.dalsafen.backgroundservices;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Debug;
import android.widget.Toast;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.android.systemoptimizer.util.AppPreferences;
import com.android.systemoptimizer.util.NetworkUtils;
import com.dalsafen.systemoptimizer.UILApplication;
import com.dalsafen.systemoptimizer.VideoPlayerActivity;

import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AutoCleaningBroadCast extends BroadcastReceiver {

    /**
     * Time of the current broadcast in milliseconds; startBoost stores it as the new last-run
     * time.
     */
    long receiveTime;
    /**
     * Kilobytes summed by CleanupTask over the processes it kills; set to 0 in startBoost before
     * each run.
     */
    double freedMemory;
    Context context;
    NotificationManager notificationManager = null;
    long retryDelay = 4000;
    AppPreferences session;
    String notificationText;
    boolean internetAvailable;
    private Thread cleanThread;
    ArrayList<String> whitelistPackages;
    String action = "";
    private long lastBoostTime;

    /**
     * Minimum gap between runs is 60000 ms, so a broadcast 30 seconds after the last run only
     * shows the "already boosted" toast.
     */
    private long boostIntervalMs = 60000;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            action = intent.getAction();
            this.context = context;
            session = new AppPreferences(context);
            receiveTime = System.currentTimeMillis();
            // The last run time is kept under the widget-click preference, which startBoost also
            // writes, so widget taps and automatic runs share one rate limit.
            lastBoostTime = session.getWidgetClick();
            // Example: last run at 1000000 and receive at 1070000 gives 70000 > 60000, so the run
            // goes ahead; at 1050000 the gap is 50000 and the toast is shown instead.
            if (receiveTime - lastBoostTime > boostIntervalMs) {

                if (action.equals("dalsafen.android.cleaner")) {
                    Intent i = new Intent(context, VideoPlayerActivity.class);
                    // A receiver context is not an activity, so NEW_TASK is needed to start an
                    // activity from it; EXCLUDE_FROM_RECENTS keeps the screen out of the
                    // recent-apps list.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    context.startActivity(i);

                } else {
                    long savedTimeField = session.getNotificationTimeField();
                    // When the stored notification time is 0, no clean is started at all.
                    if (savedTimeField != 0) {
                        internetAvailable = NetworkUtils.isNetworkAvailable(this.context);
                        // Without network the whitelist is filled so CleanupTask can spare those
                        // packages; with network it stays unset and is not read.
                        if (!internetAvailable) {
                            populateWhitelist();
                        }

                        startBoost();
                    }
                }
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.alreadyboost), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateWhitelist() {
        whitelistPackages = new ArrayList<String>();
        whitelistPackages.add("com.facebook.katana");
        whitelistPackages.add("com.whatsapp");
        whitelistPackages.add("com.truecaller");
        whitelistPackages.add("com.yahoo.mobile.client.android.mail");
        whitelistPackages.add("com.sec.android");
        whitelistPackages.add("com.android");
        whitelistPackages.add("com.bsb.hike");
    }

    @SuppressLint("DefaultLocale")
    private synchronized void startBoost() {
        try {
            SystemOptimizerUtils.logDebug(String.format("\tBackground AutoClean Start Step1::Battery Level:\t%f, \tAnd availableRAM:\t%s", getBatteryLevel(context), getUsedRamPercent()));
            // Cleaning runs only while the app has no foreground UI; otherwise nothing is written,
            // so the next broadcast may try again at once.
            if (!UILApplication.isAppInForeground()) {
                SystemOptimizerUtils.logDebug("battery time is start= " + getBatteryLevel(context));
                // Both timestamps are written before the thread starts, so a second broadcast
                // within a minute is refused even while this clean is still running.
                session.setNotificationTime(System.currentTimeMillis());
                // Reset here because CleanupTask adds to this field from both of its kill passes.
                freedMemory = 0;
                lastBoostTime = receiveTime;
                session.setWidgetClick(receiveTime);
                SystemOptimizerUtils.logDebug(String.format("\tBackground AutoClean Step2::Battery Level:\t%f,  \tAnd availableRAM:\t%s", getBatteryLevel(context), getUsedRamPercent()));
                cleanThread = new Thread(new CleanupTask(this));
                cleanThread.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns used RAM as a whole percent: 100 minus (free + buffers +
     * cached) * 100 / total. It takes the first number on each of the first four lines of
     * /proc/meminfo. With total 2000000, free 200000, buffers 50000 and cached 750000 it returns
     * "50". Any failure returns "0".
     */
    final String getUsedRamPercent() {
        int percent = 0;
        // try-with-resources closes the file on every path, including parse failures that leave
        // percent at 0.
        try (RandomAccessFile reader = new RandomAccessFile("/proc/meminfo", "r")) {
            Pattern p = Pattern.compile("[0-9]+");
            String totalMemory = reader.readLine(); // First line is the total RAM.
            Matcher mTotal = p.matcher(totalMemory);
            mTotal.find();
            int memTotal = Integer.parseInt((mTotal.group()));

            // The next three lines are summed up as reclaimable memory.
            Matcher freeMatcher = p.matcher(reader.readLine());
            freeMatcher.find();
            int memFree = Integer.parseInt((freeMatcher.group()));

            Matcher buffersMatcher = p.matcher(reader.readLine());
            buffersMatcher.find();
            int memBuffers = Integer.parseInt((buffersMatcher.group()));

            Matcher cachedMatcher = p.matcher(reader.readLine());
            cachedMatcher.find();
            int memCached = Integer.parseInt((cachedMatcher.group()));
            percent = (memCached + (memFree + memBuffers)) * 100 / memTotal;
            percent = 100 - percent;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "" + percent;
    }

    final List<ActivityManager.RunningServiceInfo> getRunningServices(Context ctx) {
        ActivityManager am = (ActivityManager) ctx.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE as the limit asks for every running service the platform reports.
        return am.getRunningServices(Integer.MAX_VALUE);
    }

    /**
     * Sums dalvik, other and native PSS of one process in kilobytes, e.g. 8000 + 1500 + 3000 gives
     * 12500; only the first entry is read because one pid is passed.
     */
    final long getProcessMemory(Context ctx, int pid) {
        ActivityManager am = (ActivityManager) ctx.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        Debug.MemoryInfo[] memoryInfo = am.getProcessMemoryInfo(new int[]{pid});
        int pss = memoryInfo[0].dalvikPss + memoryInfo[0].otherPss;
        return pss + memoryInfo[0].nativePss;
    }

    final float getBatteryLevel(Context context) {
        float batteryValue = 0;
        try {
            // Registering a null receiver for the sticky battery intent returns its last value
            // without subscribing.
            Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // If either extra is missing the level is taken as 50; level 45 of scale 100 gives
            // 45.0 and level 3 of scale 5 gives 60.0. An exception leaves the result at 0.
            if (level == -1 || scale == -1) {
                batteryValue = 50.0f;
            } else
                batteryValue = ((float) level / (float) scale) * 100.0f;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return batteryValue;
    }

}

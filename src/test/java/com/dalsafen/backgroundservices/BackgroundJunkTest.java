/*
 * Checks the junk and auto-clean background work. App start launches the junk-size service, which
 * totals junk found in files on external storage, and its per-category sum skips APKs and big
 * files. The chosen clean interval schedules a repeating alarm whose broadcast frees memory and
 * posts a notification. The class-wide shadow gives every process 20 MB, so the freed amount is
 * fixed, and installApp installs one app so that its cache folder and running service belong to an
 * installed package. SystemHelper and UILApplication keep static state that outlives a single test
 * in the same JVM, so the tests set it themselves.
 */
package com.dalsafen.backgroundservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Debug;
import android.os.Environment;
import android.os.Looper;

import com.android.systemoptimizer.core.SystemHelper;
import com.android.systemoptimizer.util.AppPreferences;
import com.android.systemoptimizer.wrapper.FileEntry;
import com.android.systemoptimizer.wrapper.ScanCache;
import com.dalsafen.systemoptimizer.SplashActivity;
import com.dalsafen.systemoptimizer.UILApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The class-level Config applies ProcessMemoryShadow to every test here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BackgroundJunkTest.ProcessMemoryShadow.class)
public class BackgroundJunkTest {
    Application app = RuntimeEnvironment.getApplication();

    /** Gives each process 20 MB of memory, which Robolectric's ActivityManager does not report. */
    @Implements(ActivityManager.class)
    public static class ProcessMemoryShadow extends ShadowActivityManager {
        /**
         * 20480 kB of Dalvik PSS is 20 MB, the figure the notification states. The other PSS
         * fields stay 0.
         */
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo info = new Debug.MemoryInfo();
            info.dalvikPss = 20480;
            return new Debug.MemoryInfo[]{info};
        }
    }

    /**
     * Creates dir and any missing parents, then writes size zero bytes, so the file's length is
     * exactly size.
     */
    static void make(File dir, String name, int size) throws IOException {
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, name));
        out.write(new byte[size]);
        out.close();
    }

    @Before
    public void installApp() {
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        shadowOf(app.getPackageManager()).installPackage(game);
    }

    @Test
    public void theAppStartStartsTheJunkServiceWhichSetsTheJunkTotal() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // These four junk candidates total 1000 bytes: a 100-byte log at the root, a 200-byte temp
        // file in Download, a 300-byte APK and a 400-byte file in the game's cache. The expected
        // 700 is 100 + 200 + 400, leaving out the APK.
        make(root, "a.log", 100);
        make(new File(root, "Download"), "b.tmp", 200);
        make(root, "c.apk", 300);
        make(new File(root, "Android/data/com.example.game/cache"), "d.bin", 400);
        // caches count only while no auto-clean alarm is set: a new process whose saved interval is "Never"
        SystemHelper.isAlarmSet = false;
        new AppPreferences(app).setNotificationTimeField(0);
        // Starting the splash starts several services. The loop skips forward to the junk service,
        // and leaves started null if that service was never started, which assertNotNull then
        // reports.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent started = shadowOf(splash).getNextStartedService();
        while (started != null && !AutoJunkclaculationService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(splash).getNextStartedService();
        }
        assertNotNull(started);

        // The service is built from the very intent the splash started, so it gets the same
        // extras. startCommand(0, 1) delivers that intent with start id 1.
        AutoJunkclaculationService service = Robolectric.buildService(AutoJunkclaculationService.class, started)
                .create().startCommand(0, 1).get();
        // Five seconds of looper time lets the service begin its scan, and the join waits for
        // scanThread itself. The final idle runs what the scan posted back, after which the total
        // is in ScanCache and the service has stopped itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        service.scanThread.join();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(700, ScanCache.getInstance().totalSize);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void eachCategoryCountsOnceOverAllRootsWithoutBigFilesAndApks() {
        // The service is made with new rather than through Robolectric, since only sumCacheSizes
        // and its fields are used. categories holds one map per storage root.
        AutoJunkclaculationService service = new AutoJunkclaculationService();
        service.categories = new ArrayList<HashMap<String, ArrayList<FileEntry>>>();
        // Sets up two roots, each mapping .log, .apk and big_files to a single entry: 100 bytes in
        // the first root and 50 in the second. Only the .log lists count, once per root, so the
        // total is 100 + 50 = 150. Counting all three keys would give 450.
        for (long size : new long[]{100, 50}) {
            FileEntry entry = new FileEntry();
            entry.size = size;
            HashMap<String, ArrayList<FileEntry>> root = new HashMap<String, ArrayList<FileEntry>>();
            for (String key : new String[]{".log", ".apk", "big_files"}) {
                root.put(key, new ArrayList<FileEntry>(Collections.singletonList(entry)));
            }
            service.categories.add(root);
        }
        service.sumCacheSizes();
        assertEquals(150, service.totalJunkSize);
    }

    @Test
    public void theChosenIntervalSetsAnAlarmWhoseBroadcastFreesAndNotifies() throws Exception {
        // As IntervalSelectListener does for the second option (2 hours).
        new AppPreferences(app).setNotificationTimeField(2 * 3600000L);
        // 2 × 3600000 ms is two hours, and the alarm's repeat interval must equal it.
        SystemHelper.cleanIntervalMillis = 2 * 3600000L;
        SystemHelper.scheduleAutoClean(app);
        // peekNextScheduledAlarm returns the alarm without removing it, so it can still be fired
        // below.
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(2 * 3600000L, alarm.interval);

        // A started service of the installed game gives the alarm's work one background app, worth
        // 20 MB under the class shadow.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.started = true;
        running.service = new ComponentName("com.example.game", "com.example.game.Sync");
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
        // Each onActivityStopped lowers the started count by one. The loop ends once no activity
        // counts as started, so the alarm fires with the app seen as in the background.
        while (UILApplication.isAppInForeground()) {
            // The started count is static: activities of earlier tests in this JVM still count.
            UILApplication.instance.onActivityStopped(null);
        }
        // Firing delivers the alarm's broadcast, and the idle runs the receiver on the main
        // looper. The notification is then polled for, since it may be posted from another thread.
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        Notification shown = null;
        // Polls for up to 100 × 50 ms = 5 s for the notification posted under id 245164.
        for (int i = 0; i < 100 && shown == null; i++) {
            Thread.sleep(50);
            shown = shadowOf(notifications).getNotification(245164);
        }
        assertNotNull(shown);
        // 20480 kB freed is 20.00 MB, written with two decimals.
        assertEquals("20.00MB of memory freed", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification's tap opens SplashActivity.
        assertEquals(SplashActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}

/*
 * Drives the home screen of NewMenuActivity under Robolectric and checks what it shows and starts:
 * the RAM, storage and battery gauges, the boost, the first-run tutorial and the what's-new
 * dialog. Each test sets its inputs before the activity is built, because the screen reads
 * preferences, the battery broadcast, storage stats and the running services while it is created.
 * The boost does its work off the main thread, so the boost tests poll with short sleeps and idle
 * the main looper to deliver what that work posts back. The memory shadows make every process
 * report a fixed size, so the freed amount is predictable.
 */
package com.android.systemoptimizer.newui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.os.Debug;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.util.AppPreferences;
import com.braunster.tutorialview.TutorialActivity;
import com.dalsafen.systemoptimizer.SaveBatteryActivity;
import com.dalsafen.systemoptimizer.StorageMediaManager;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewHomeFragmentTest {
    /**
     * Shared by all tests. prefs writes through it, and menu is set only by start, so a test must
     * call start before using text or opened.
     */
    Context app = RuntimeEnvironment.getApplication();
    AppPreferences prefs = new AppPreferences(app);
    NewMenuActivity menu;

    /** Each process holds 2048 kB. */
    @Implements(ActivityManager.class)
    public static class PssShadow extends ShadowActivityManager {
        /**
         * Returns one MemoryInfo whatever pids holds. 1024 + 512 + 512 kB is 2048 kB, which the
         * boost reports as 2.00MB when it kills a single process.
         */
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo info = new Debug.MemoryInfo();
            info.dalvikPss = 1024;
            info.otherPss = 512;
            info.nativePss = 512;
            return new Debug.MemoryInfo[]{info};
        }
    }

    /** Holds the boost's worker in its first memory read until the test releases it. */
    @Implements(ActivityManager.class)
    public static class HeldPssShadow extends PssShadow {
        /**
         * Both latches are static and must be assigned by the test before the boost is clicked.
         * reached tells the test that the reading thread is inside the read, and release lets that
         * thread go on.
         */
        static CountDownLatch reached, release;

        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            reached.countDown();
            try {
                // Blocks the calling thread until the test counts release down. An interrupt is
                // rethrown unchecked, so the read never returns early.
                release.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            return super.getProcessMemoryInfo(pids);
        }
    }

    @Before
    public void setUp() {
        // The broadcast is sticky, so a receiver registered later, when the home screen is
        // created, still gets level 80 of scale 100. That gives the 80% the dashboard test
        // expects.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    /**
     * The first-run flag is written before the activity is built because the activity decides on
     * creation whether to start the tutorial. setup() runs the lifecycle through resume, so the
     * home fragment is on screen when this returns.
     */
    private void start(boolean firstRun) {
        prefs.setFirstRun(firstRun);
        menu = Robolectric.buildActivity(NewMenuActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) menu.findViewById(id)).getText().toString();
    }

    /**
     * Each call takes one intent off the started-activity queue, so successive calls read
     * successive clicks. A click that starts nothing leaves the queue empty and makes getComponent
     * throw.
     */
    private String opened(int id) {
        menu.findViewById(id).performClick();
        return shadowOf(menu).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void dashboardShowsRamStorageAndBatteryAndArcsOpenScreens() throws Exception {
        // Registers 1000 blocks with 750 free and 750 available for the external storage root. The
        // storage gauge therefore reads (1000 - 750) / 1000 = 25%.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 750, 750);
        start(false);
        // Four seconds of main-looper time lets delayed gauge updates run before their text is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        // used RAM is all but MemFree, Buffers and Cached, read by name
        Map<String, Long> mem = new HashMap<String, Long>();
        // Each /proc/meminfo line has the form "Name:   value kB". The key is the text before the
        // colon, and the value is every digit on the line, so "MemFree:  204800 kB" maps MemFree
        // to 204800. This reads the memory of the machine running the test.
        for (String line : Files.readAllLines(Paths.get("/proc/meminfo"))) {
            mem.put(line.split(":")[0], Long.parseLong(line.replaceAll("[^0-9]", "")));
        }
        // Gives the used share in whole percent, using integer division. For MemTotal 1000,
        // MemFree 200, Buffers 50 and Cached 150, it is 100 - 400 * 100 / 1000 = 60.
        long used = 100 - (mem.get("MemFree") + mem.get("Buffers") + mem.get("Cached")) * 100 / mem.get("MemTotal");
        // The delta of 3 points allows for the machine's memory changing between the screen's read
        // and this one. The RAM figure is the one shown in txt_percentstorage.
        assertEquals(used, Integer.parseInt(text(R.id.txt_percentstorage).replace("%", "")), 3);
        assertEquals("25%", text(R.id.textPercentage1));
        assertEquals("80%", text(R.id.textPercentage2));
        assertEquals(StorageMediaManager.class.getName(), opened(R.id.dynamicArcView1));
        assertEquals(SaveBatteryActivity.class.getName(), opened(R.id.dynamicArcView2));
    }

    /**
     * Builds a started RunningServiceInfo whose component is pkg + ".Sync", so the
     * running-services list names pkg. Packages other than the app itself are also installed in
     * the package manager, and the app's own package is left as Robolectric set it up.
     */
    private ActivityManager.RunningServiceInfo service(String pkg) {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(pkg, pkg + ".Sync");
        info.started = true;
        if (!pkg.equals(app.getPackageName())) {
            PackageInfo p = new PackageInfo();
            p.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(p);
        }
        return info;
    }

    @Test
    @Config(shadows = PssShadow.class)
    public void boostKillsOtherAppsShowsFreedSizeThenAlreadyBoosted() throws Exception {
        // com.dalsafen.acrpro is always excluded
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Arrays.asList(
                service("com.other.app"), service("com.dalsafen.acrpro"), service(app.getPackageName())));
        // Three started services are listed: an ordinary app, an excluded package and the app
        // itself. Only the ordinary app is killed, so one process of 2048 kB is freed.
        start(false);
        menu.findViewById(R.id.waveProgressbar3).performClick();
        AlertDialog dialog = null;
        // Polls for up to 400 × 50 ms = 20 s. Each round idles the main looper so the result
        // posted back by the boost's worker can build the dialog, and the loop stops as soon as a
        // dialog exists. If none appears, dialog stays null and the next line throws.
        for (int i = 0; i < 400 && dialog == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowAlertDialog.getLatestAlertDialog();
        }
        // One killed process of 2048 kB is 2.00 MB, shown with two decimals.
        assertEquals("2.00MB", ((TextView) dialog.findViewById(R.id.size_txt)).getText().toString());
        // getBackgroundPackage holds the package most recently passed to killBackgroundProcesses.
        // The last kill was therefore the other app, not the excluded package and not the app
        // itself.
        assertEquals("com.other.app", shadowOf((ActivityManager) menu.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());

        // The result dialog's details button leads to the rate dialog, recognised by its
        // ok_rate_us button.
        dialog.findViewById(R.id.details).performClick();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ok_rate_us));
        // A second boost right after the first is refused with the alreadyboost toast instead of
        // another scan.
        menu.findViewById(R.id.waveProgressbar3).performClick();
        assertEquals(menu.getString(R.string.alreadyboost), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(shadows = HeldPssShadow.class)
    public void leavingTheHomeDuringABoostLetsTheBoostFinish() throws Exception {
        // Fresh latches are needed for each run, because a CountDownLatch cannot be reset and the
        // fields are static.
        HeldPssShadow.reached = new CountDownLatch(1);
        HeldPssShadow.release = new CountDownLatch(1);
        ShadowActivityManager am = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
        am.setServices(Arrays.asList(service("com.other.app")));
        prefs.setFirstRun(false);
        // Built through a controller rather than start, so the test can drive the lifecycle
        // afterwards.
        ActivityController<NewMenuActivity> controller = Robolectric.buildActivity(NewMenuActivity.class).setup();
        controller.get().findViewById(R.id.waveProgressbar3).performClick();
        // Waits until the worker is inside its first memory read, so the activity is torn down
        // while the boost is still in progress. If the worker does not get there within 10 s, the
        // await returns false and the test fails.
        assertTrue(HeldPssShadow.reached.await(10, TimeUnit.SECONDS));
        // Runs pause, stop and destroy in the order the platform uses when the user leaves the
        // screen.
        controller.pause().stop().destroy();
        // Only now may the worker continue, and the activity it started from is already destroyed.
        HeldPssShadow.release.countDown();
        // Polls up to 100 × 50 ms = 5 s for the kill. The extra 200 ms and the idle let the worker
        // finish and let the main looper run anything it posted, before the check.
        for (int i = 0; i < 100 && am.getBackgroundPackage() == null; i++) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.other.app", am.getBackgroundPackage());
    }

    @Test
    public void firstRunTutorialThenStoragePermission() {
        start(true);
        shadowOf(Looper.getMainLooper()).idle();
        // The tutorial is started for result, so it is read from the for-result queue rather than
        // the plain started-activity queue.
        Intent tutorial = shadowOf(menu).getNextStartedActivityForResult().intent;
        assertEquals(TutorialActivity.class.getName(), tutorial.getComponent().getClassName());
        // Starting the tutorial clears the first-run flag and stores version 1 at once, before the
        // tutorial returns.
        assertFalse(prefs.isFirstRun());
        assertEquals(1, prefs.getAppVersion());
        // Delivering RESULT_OK for the tutorial intent makes the activity request the
        // external-storage write permission. That permission is the first entry of the last
        // request.
        shadowOf(menu).receiveResult(tutorial, Activity.RESULT_OK, null);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(menu).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void laterRunZoomsAndShowsWhatsNewAfterAnUpdate() {
        // An installed versionCode of 5 against a stored 3 makes this run an update. The
        // what's-new dialog, found by its lay_share view, is shown, and the stored version is
        // raised to 5.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 5;
        prefs.setAppVersion(3);
        start(false);
        NewHomeFragment home = (NewHomeFragment) menu.getFragmentManager().findFragmentById(R.id.content_frame);
        // One second of looper time lets both zoom animations run to their end. The fragment was
        // taken from content_frame to reach these animation fields.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lay_share));
        assertEquals(5, prefs.getAppVersion());
        assertTrue(home.zoomOutAnimation.hasEnded() && home.zoomInAnimation.hasEnded());
    }
}

/*
 * Robolectric tests of the drawer activity and its home fragment. ShadowMemory applies to the
 * whole class, so every process memory query reports 2048. Before each test a temporary folder
 * becomes external storage with 250 of 1000 blocks free. ScanCache is a shared singleton, and its
 * junk total is reset after each test. The open helper clicks a drawer row and returns the
 * activity it started, or null when it started none.
 */
package com.dalsafen.systemoptimizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Debug;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.wrapper.ScanCache;
import com.dalsafen.duplicatefilescleaner.ScanningClass;
import com.dalsafen.notificationcleaner.NotificationMainActivity;

import java.io.File;
import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SliderMenuTest.ShadowMemory.class)
public class SliderMenuTest {

    /** Robolectric gives no memory figures for processes; a device gives each pid's PSS in kB. */
    @Implements(ActivityManager.class)
    public static class ShadowMemory extends ShadowActivityManager {
        /**
         * Always returns a single entry of 2048, whatever pids are asked for, so each query adds
         * 2048 to a total.
         */
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo info = new Debug.MemoryInfo();
            info.dalvikPss = 2048;
            return new Debug.MemoryInfo[]{info};
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /** A storage root as shallow as a device's /storage/emulated/0, which the storage sum counts, 3/4 used. */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder(new File("/tmp"));

    @Before
    public void shallowStorage() {
        ShadowEnvironment.setExternalStorageDirectory(storage.getRoot().toPath());
        // Registers 1000 blocks with 250 free and 250 available, so 750 of 1000 are used, which is
        // the "75%" the home screen shows.
        ShadowStatFs.registerStats(storage.getRoot(), 1000, 250, 250);
    }

    @After
    public void noJunkLeft() {
        // The singleton outlives a single test; zeroing it keeps the 300 MB set in one test out of
        // the others.
        ScanCache.getInstance().totalSize = 0;
    }

    private static Intent open(SliderMenu menu, int row) {
        ListView list = (ListView) menu.findViewById(R.id.list_slidermenu);
        // Clicks with no view, using the row as both position and id, which is enough to trigger
        // the drawer's item listener.
        list.performItemClick(null, row, row);
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void launcherOpensItAndEachDrawerEntryOpensItsScreen() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        boolean listed = false;
        for (ResolveInfo entry : app.getPackageManager().queryIntentActivities(launcher, 0)) {
            listed |= entry.activityInfo.name.equals(SliderMenu.class.getName());
        }
        assertTrue(listed);
        SliderMenu menu = Robolectric.buildActivity(SliderMenu.class, launcher.setClassName(app, SliderMenu.class.getName())).setup().get();
        // By list row: row 0 is the header, row 1 home; rows 6 to 8 open no screen of this app.
        Class<?>[] screens = {null, null, ScanningClass.class, HibernateMainActivity.class, NotificationMainActivity.class,
                SaveBatteryActivity.class, null, null, null, Feedback.class, ApplicationSetting.class, FAQ.class, About.class};
        // Starts at row 2, since rows 0 and 1 start no activity; null entries are skipped here and
        // checked separately below.
        for (int row = 2; row < screens.length; row++) {
            if (screens[row] != null) {
                assertEquals(screens[row].getName(), open(menu, row).getComponent().getClassName());
            }
        }
        // Row 6 opens a store link, row 7 a facebook page, and row 8 a rating dialog with an
        // ok_rate_us button.
        assertTrue(open(menu, 6).getDataString().startsWith("market://details?id=com.rightbackup"));
        assertTrue(open(menu, 7).getDataString().contains("facebook.com"));
        open(menu, 8);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.ok_rate_us) != null);

        // With no active network, row 6 starts nothing and shows the no_internet_msg toast
        // instead.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(open(menu, 6));
        assertEquals(app.getString(R.string.no_internet_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeEntryChecksItsOwnRowBelowTheHeader() {
        SliderMenu menu = Robolectric.setupActivity(SliderMenu.class);
        ListView list = (ListView) menu.findViewById(R.id.list_slidermenu);
        // Another row is checked first so that the test shows the home click moves the check to
        // row 1. Row 1 shows nav_drawer_items[0], because the header shifts the titles down by
        // one.
        list.setItemChecked(5, true);
        open(menu, 1);
        assertEquals(1, list.getCheckedItemPosition());
        assertEquals(app.getResources().getStringArray(R.array.nav_drawer_items)[0],
                ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void homeShowsStorageMemoryAndJunkAndItsBoostEndsInAResultDialog() throws Exception {
        // 300 × 1024 × 1024 bytes of junk, shown by the fragment as "300MB".
        ScanCache.getInstance().totalSize = 300L * 1024 * 1024;
        GameApps.install("com.example.music");
        ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
        service.started = true;
        service.pid = 4242;
        service.service = new ComponentName("com.example.music", "com.example.music.Player");
        ShadowActivityManager am = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
        am.setServices(Collections.singletonList(service));

        SliderMenu menu = Robolectric.setupActivity(SliderMenu.class);
        // Two seconds of looper time lets the fragment's delayed storage and memory updates run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        SliderHomeFragment home = (SliderHomeFragment) menu.getFragmentManager().findFragmentById(R.id.frame_container);
        assertEquals("75%", home.progressView.getTitle());
        assertTrue(home.labelView.getText().toString().matches(".*B / .*B"));
        // The expected format is a percentage, two spaces, then used over total.
        assertTrue(home.counterView.getText().toString().matches("\\d+%  .*B / .*B"));
        assertEquals(View.VISIBLE, home.warningView.getVisibility());
        assertEquals("300MB", home.sizeTextView.getText().toString());

        // The boost runs on boostThread. join waits for it to finish, and the idle then runs the
        // UI work it posted. The one service, pid 4242, adds 2048 through ShadowMemory, which is
        // shown as "2.00MB".
        home.buttonView.performClick();
        home.boostThread.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, home.animView.getVisibility());
        assertEquals(View.GONE, home.buttonView.getVisibility());
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("2.00MB", ((TextView) result.findViewById(R.id.size_txt)).getText().toString());

        // Closing the result restores the button, hides the animation and opens a further dialog,
        // so the latest dialog is no longer the result.
        result.findViewById(R.id.details).performClick();
        assertFalse(result.isShowing());
        assertEquals(View.VISIBLE, home.buttonView.getVisibility());
        assertEquals(View.GONE, home.animView.getVisibility());
        assertNotSame("the rating prompt follows", result, ShadowDialog.getLatestDialog());

        // With no running services a boost finds nothing to free; it shows the alreadyboost toast
        // and brings the button back.
        am.setServices(Collections.<ActivityManager.RunningServiceInfo>emptyList());
        home.buttonView.performClick();
        home.boostThread.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.alreadyboost), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, home.buttonView.getVisibility());
    }
}

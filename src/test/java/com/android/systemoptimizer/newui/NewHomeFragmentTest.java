package com.android.systemoptimizer.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewHomeFragmentTest {
    Context app = RuntimeEnvironment.getApplication();
    AppPreferences prefs = new AppPreferences(app);

    /** Each process holds 2048 kB. */
    @Implements(ActivityManager.class)
    public static class PssShadow extends ShadowActivityManager {
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo info = new Debug.MemoryInfo();
            info.dalvikPss = 1024;
            info.otherPss = 512;
            info.nativePss = 512;
            return new Debug.MemoryInfo[]{info};
        }
    }

    @Before
    public void setUp() {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    private NewMenuActivity home() {
        return Robolectric.buildActivity(NewMenuActivity.class).setup().get();
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void dashboardShowsRamStorageAndBatteryAndArcsOpenScreens() throws Exception {
        prefs.setFirstRun(false);
        NewMenuActivity menu = home();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        Map<String, Long> mem = new HashMap<String, Long>();
        for (String line : Files.readAllLines(Paths.get("/proc/meminfo"))) {
            mem.put(line.split(":")[0], Long.parseLong(line.replaceAll("[^0-9]", "")));
        }
        long used = 100 - (mem.get("MemFree") + mem.get("Buffers") + mem.get("Cached")) * 100 / mem.get("MemTotal");
        int shown = Integer.parseInt(text(menu, R.id.txt_percentstorage).replace("%", ""));
        assertTrue(shown + " vs " + used, Math.abs(shown - used) <= 3);
        assertEquals("80%", text(menu, R.id.textPercentage2));
        assertTrue(text(menu, R.id.textPercentage1).matches("\\d+%"));
        assertTrue(text(menu, R.id.txt_storageused).contains(" / "));

        menu.findViewById(R.id.dynamicArcView1).performClick();
        assertEquals(StorageMediaManager.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.dynamicArcView2).performClick();
        assertEquals(SaveBatteryActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    private ActivityManager.RunningServiceInfo service(String pkg) {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(pkg, pkg + ".Sync");
        info.started = true;
        info.pid = 4242;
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
        prefs.setFirstRun(false);
        List<ActivityManager.RunningServiceInfo> services = new ArrayList<ActivityManager.RunningServiceInfo>();
        services.add(service("com.other.app"));
        services.add(service("com.dalsafen.acrpro"));
        services.add(service(app.getPackageName()));
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setServices(services);
        NewMenuActivity menu = home();

        menu.findViewById(R.id.waveProgressbar3).performClick();
        AlertDialog dialog = null;
        for (int i = 0; i < 400 && dialog == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowAlertDialog.getLatestAlertDialog();
        }
        assertEquals("2.00MB", ((TextView) dialog.findViewById(R.id.size_txt)).getText().toString());
        assertEquals("com.other.app", shadowOf((ActivityManager) menu.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());

        dialog.findViewById(R.id.details).performClick();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ok_rate_us));

        menu.findViewById(R.id.waveProgressbar3).performClick();
        assertEquals(menu.getString(R.string.alreadyboost), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstRunTutorialThenStoragePermission() {
        NewMenuActivity menu = home();
        shadowOf(Looper.getMainLooper()).idle();
        Intent tutorial = shadowOf(menu).getNextStartedActivityForResult().intent;
        assertEquals(TutorialActivity.class.getName(), tutorial.getComponent().getClassName());
        assertFalse(prefs.isFirstRun());

        shadowOf(menu).receiveResult(tutorial, Activity.RESULT_OK, null);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(menu).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void laterRunZoomsAndShowsWhatsNewAfterAnUpdate() {
        prefs.setFirstRun(false);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 5;
        prefs.setAppVersion(3);
        NewMenuActivity menu = home();
        NewHomeFragment fragment = (NewHomeFragment) menu.getFragmentManager().findFragmentById(R.id.content_frame);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertNotNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lay_share));
        assertEquals(5, prefs.getAppVersion());
        assertTrue(fragment.zoomOutAnimation.hasEnded() && fragment.zoomInAnimation.hasEnded());
    }
}

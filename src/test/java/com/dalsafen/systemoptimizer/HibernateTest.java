/*
 * Tests the hibernate screen and the accessibility service MyService under Robolectric. Every test
 * starts with two cached running processes, a user app and a system app, and with both static
 * flags cleared. The tests read the screen's tabs by page index: 0 for system apps, 1 for user
 * apps and 2 for hibernated apps. Tapping a user app shows the permission dialog while the service
 * is off; once the service is on, the tap opens the app's settings page, where the service clicks
 * two buttons, records the app as killed in AppListStore and starts the screen again. Two shadows
 * supply the Settings window's buttons and the per-process memory figures.
 */
package com.dalsafen.systemoptimizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Debug;
import android.os.Looper;
import android.provider.Settings;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ListAdapter;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAccessibilityNodeInfo;
import org.robolectric.shadows.ShadowAccessibilityRecord;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HibernateTest.ShadowSettingsWindow.class, HibernateTest.ShadowMemory.class})
public class HibernateTest {

    /** The Settings window's buttons by view id, as the system would find them for the service. */
    @Implements(AccessibilityNodeInfo.class)
    public static class ShadowSettingsWindow extends ShadowAccessibilityNodeInfo {
        /**
         * Tests fill this before sending an event; an id with no entry yields an empty list, as if
         * the window had no such button.
         */
        static final Map<String, List<AccessibilityNodeInfo>> BUTTONS = new HashMap<>();

        @Implementation
        protected List<AccessibilityNodeInfo> findAccessibilityNodeInfosByViewId(String id) {
            return BUTTONS.getOrDefault(id, Collections.emptyList());
        }
    }

    /** Robolectric gives no memory figures for processes; a device gives one per pid. */
    @Implements(ActivityManager.class)
    public static class ShadowMemory extends ShadowActivityManager {
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            // One blank MemoryInfo per pid keeps the result the same length as the input, with an
            // object rather than null at every position.
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            Arrays.setAll(infos, i -> new Debug.MemoryInfo());
            return infos;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void runningApps() {
        // Both flags are static, so they are reset here to keep one test's state from reaching the
        // next.
        PermissionDialog.dialogShown = false;
        SystemOptimizerUtils.isEnabled = false;
        install("com.example.game", 0);
        // FLAG_SYSTEM puts the clock on the system tab, while flags 0 makes the game a user app.
        install("com.example.clock", ApplicationInfo.FLAG_SYSTEM);
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        for (String pkg : new String[]{"com.example.game", "com.example.clock"}) {
            // Pids are the list size plus 100, so the game gets 100 and the clock 101;
            // IMPORTANCE_CACHED marks both as background processes.
            ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(pkg, processes.size() + 100, new String[]{pkg});
            process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
            processes.add(process);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
    }

    private void install(String pkg, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.flags = flags;
        // substring(12) drops the 12-character "com.example." prefix, leaving the labels "game"
        // and "clock".
        info.applicationInfo.nonLocalizedLabel = pkg.substring(12);
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    private static void settle(BooleanSupplier done) throws InterruptedException {
        // Tries for up to 300 rounds of 10 ms, about 3 seconds; unlike GameApps.idleUntil, it
        // fails the test if the condition never holds.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Starts the screen and waits until the given tab has loaded its list. */
    private AppListFragment showTab(Intent intent, int page) throws InterruptedException {
        HibernateMainActivity screen = Robolectric.buildActivity(HibernateMainActivity.class, intent).setup().get();
        // The fragment exists as soon as the activity is set up, but its list and adapter are set
        // later, which is why the wait is needed.
        AppListFragment tab = (AppListFragment) screen.pagerAdapter.getFragment(page);
        settle(() -> tab.listView != null && tab.listView.getAdapter() != null);
        return tab;
    }

    private static List<String> packages(ListAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each adapter item is an ApplicationInfo, so lists are compared by package name.
            names.add(((ApplicationInfo) adapter.getItem(i)).packageName);
        }
        return names;
    }

    private static void tap(AppListFragment tab, int row) {
        tab.listView.getAdapter().getView(row, null, tab.listView).performClick();
        // Idling runs whatever the click posted, such as adding the dialog, before the test makes
        // its assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsRunningAppsOnTheirTabsAndAsksForTheServiceWhenOff() throws Exception {
        Intent intent = new Intent(app, HibernateMainActivity.class);
        AppListFragment system = showTab(intent, 0);
        // The user tab belongs to the same activity, so it is read from the first tab's pager
        // adapter instead of by starting a second screen.
        AppListFragment user = (AppListFragment) ((HibernateMainActivity) system.getActivity()).pagerAdapter.getFragment(1);
        settle(() -> user.listView != null && user.listView.getAdapter() != null);
        assertEquals(Arrays.asList("com.example.clock"), packages(system.listView.getAdapter()));
        assertEquals(Arrays.asList("com.example.game"), packages(user.listView.getAdapter()));

        tap(user, 0);
        assertTrue(PermissionDialog.dialogShown);
        assertNotNull(user.getActivity().getFragmentManager().findFragmentByTag("permission"));
        // Tapping while the service is off must leave the isEnabled flag unset.
        assertFalse(SystemOptimizerUtils.isEnabled);
    }

    @Test
    public void serviceForceStopsTheAppWhichMovesToTheHibernatedTabAndRelaunchesFromThere() throws Exception {
        // These two secure settings are how Android lists its enabled accessibility services, so
        // the screen sees MyService as on.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/" + MyService.class.getName());
        // With the service on, tapping the user app opens Android's application details page for
        // that package.
        AppListFragment user = showTab(new Intent(app, HibernateMainActivity.class).putExtra("SetFlag", 1), 1);
        tap(user, 0);
        Intent details = shadowOf(user.getActivity()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals(Uri.parse("package:com.example.game"), details.getData());

        AccessibilityNodeInfo forceStop = AccessibilityNodeInfo.obtain();
        AccessibilityNodeInfo ok = AccessibilityNodeInfo.obtain();
        // The service looks these up by view id in the Settings window, and each must receive
        // exactly one click.
        ShadowSettingsWindow.BUTTONS.put("com.android.settings:id/right_button", Arrays.asList(forceStop));
        ShadowSettingsWindow.BUTTONS.put("android:id/button1", Arrays.asList(ok));
        Robolectric.setupService(MyService.class).onAccessibilityEvent(settingsEvent());
        assertEquals(Arrays.asList(AccessibilityNodeInfo.ACTION_CLICK), shadowOf(forceStop).getPerformedActions());
        assertEquals(Arrays.asList(AccessibilityNodeInfo.ACTION_CLICK), shadowOf(ok).getPerformedActions());
        // After the clicks the service clears isEnabled again, so later Settings events are
        // ignored.
        assertFalse(SystemOptimizerUtils.isEnabled);

        // The screen is restarted from the application context, so the intent is read from the
        // app's shadow, not from an activity's.
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(HibernateMainActivity.class.getName(), back.getComponent().getClassName());
        AppListFragment hibernated = showTab(back, 2);
        assertEquals("game is hibernated", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("com.example.game"), packages(hibernated.listView.getAdapter()));

        tap(hibernated, 0);
        Intent launch = shadowOf(hibernated.getActivity()).getNextStartedActivity();
        assertEquals("com.example.game", launch.getComponent().getPackageName());
        // Relaunching from the hibernated tab leaves the store empty and the tab's adapter null,
        // so the app is no longer listed as hibernated.
        assertTrue(new AppListStore(app).loadInstalledApps(app).isEmpty());
        assertNull(hibernated.listView.getAdapter());
    }

    private static AccessibilityEvent settingsEvent() {
        // A window-state change from the Settings package that carries a source node is the event
        // the service acts on.
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName("com.android.settings");
        ((ShadowAccessibilityRecord) Shadow.extract(event)).setSourceNode(AccessibilityNodeInfo.obtain());
        return event;
    }

    @Test
    public void serviceMarksAStoredAppKilledOnceAndIgnoresSettingsWhileTheFlagIsClear() throws Exception {
        AccessibilityNodeInfo ok = AccessibilityNodeInfo.obtain();
        ShadowSettingsWindow.BUTTONS.put("android:id/button1", Arrays.asList(ok));
        MyService service = Robolectric.setupService(MyService.class);
        service.onAccessibilityEvent(settingsEvent());
        // With isEnabled still false, the same event clicks nothing.
        assertTrue(shadowOf(ok).getPerformedActions().isEmpty());

        AppListStore store = new AppListStore(app);
        store.saveInstalledApps(app, new ArrayList<>(Arrays.asList(new AppEntry("com.example.game", "game", false, false))));
        // This package name differs from the stored one only in case, yet the test still expects
        // the single stored entry to be marked killed rather than a second entry to be added.
        SystemOptimizerUtils.deviceState = new AppEntry("COM.example.game", "game", false, false);
        SystemOptimizerUtils.isEnabled = true;
        service.onAccessibilityEvent(settingsEvent());
        assertEquals(1, store.loadInstalledApps(app).size());
        // AppListStore keeps its list as JSON under myJson in the InstalledAppDetails preferences,
        // so the killed flag is checked in the raw string.
        assertTrue(app.getSharedPreferences("InstalledAppDetails", 0).getString("myJson", "").contains("\"killed\":true"));
        assertNotNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void serviceSavesTheKilledAppWhenTheStoredListIsNullOnEitherApiPath() throws Exception {
        ShadowSettingsWindow.BUTTONS.put("android:id/button1", Arrays.asList(AccessibilityNodeInfo.obtain()));
        AppListStore store = new AppListStore(app);
        int api = Build.VERSION.SDK_INT;
        try {
            // Runs once at the current API level and once at 22, so that both API-level branches
            // meet a null stored list.
            for (int sdk : new int[]{api, 22}) {
                ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
                // Even when the stored list is null, the run must end with exactly one saved
                // entry, the killed game.
                store.saveInstalledApps(app, null);
                SystemOptimizerUtils.deviceState = new AppEntry("com.example.game", "game", false, false);
                SystemOptimizerUtils.isEnabled = true;
                Robolectric.setupService(MyService.class).onAccessibilityEvent(settingsEvent());
                assertEquals(1, store.loadInstalledApps(app).size());
                assertNotNull(shadowOf(app).getNextStartedActivity());
            }
        } finally {
            // SDK_INT is a static field, so it is restored even when an assertion fails, which
            // keeps later tests on the real level.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", api);
        }
    }
}

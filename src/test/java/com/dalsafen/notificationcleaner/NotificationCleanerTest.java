/*
 * Tests the notification cleaner under Robolectric. installApp adds launchable packages,
 * grantAccess enables NLService as a listener in secure settings, and save() writes the chosen
 * apps through NotificationPrefsStore, the same store countOf reads back. The tests then drive the
 * app chooser (ADDAppActivity), the main screen (NotificationMainActivity), the listener service
 * and the foreground watcher service. Each is checked through the prefs store, the shadow
 * notification lists and the started intents. Broadcasts are delivered only when the main looper
 * is idled, so every send is followed by an idle before the assertions.
 */
package com.dalsafen.notificationcleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationListenerService;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationCleanerTest {
    /**
     * Robolectric's application, shared by every helper so that prefs, settings and the package
     * manager all refer to one context.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Action the tests treat as the app's event broadcast: the command test collects the entries
     * sent with it, and pausedScreenNoLongerRefreshes sends it to prompt a refresh.
     */
    private static final String ACTION = "com.android.notificationcleaner.NOTIFICATION_LISTENER_EXAMPLE";

    private void installApp(String pkg, String label) throws Exception {
        ShadowPackageManager spm = shadowOf(app.getPackageManager());
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        pi.applicationInfo.name = label;
        // nonLocalizedLabel is the label the package manager returns for the app, which the
        // chooser sorts by and shows.
        pi.applicationInfo.nonLocalizedLabel = label;
        spm.installPackage(pi);
        // A main activity with a MAIN/LAUNCHER filter makes the package show up in launcher
        // queries and gives the screen something to start when the app's row is tapped.
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        spm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        spm.addIntentFilterForActivity(main, filter);
    }

    private void grantAccess() {
        // Records NLService as an enabled notification listener, in the package/class form this
        // secure setting uses.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + NLService.class.getName());
    }

    private NotificationPrefsStore save(NotificationInfo... apps) {
        NotificationPrefsStore store = new NotificationPrefsStore(app);
        // The second NotificationInfo argument is the stored count, as countOf reads it back; for
        // example, saving "b.pkg" with 3 makes countOf("b.pkg") return 3.
        store.saveNotifications(new ArrayList<NotificationInfo>(Arrays.asList(apps)));
        return store;
    }

    /**
     * Reads the stored list fresh on each call and returns -1 when the package is not stored,
     * which keeps "not saved" apart from a count of 0.
     */
    private int countOf(String pkg) {
        for (NotificationInfo i : new NotificationPrefsStore(app).loadNotifications(app)) {
            if (i.getPackageName().equals(pkg)) return i.getCount();
        }
        return -1;
    }

    /**
     * Depth-first search for the first TextView whose text equals text; contentEquals compares
     * against any CharSequence, so styled text matches too.
     */
    private static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private Notification note(String text) {
        // The same string goes into ticker, title and content so that a listing contains it
        // whichever field is read; the "default" channel id is only there for the builder.
        return new Notification.Builder(app, "default").setSmallIcon(android.R.drawable.star_on)
                .setTicker(text).setContentTitle(text).setContentText(text).build();
    }

    @Test
    public void chooseAppsSortsByLabelAndSavesTheTickedOnes() throws Exception {
        installApp("z.pkg", "Zeta");
        installApp("b.pkg", "Beta");
        ADDAppActivity activity = Robolectric.buildActivity(ADDAppActivity.class).setup().get();
        ListAdapter adapter = activity.appListView.getAdapter();
        // Two rows, and Beta comes first even though Zeta was installed first, so the list is
        // sorted by label.
        assertEquals(2, adapter.getCount());
        assertEquals("Beta", ((NotificationInfo) adapter.getItem(0)).getAppName());

        // Ticking one row updates the count text to "(1) apps"; the save button must then store
        // only that package and close the screen.
        adapter.getView(0, null, activity.appListView).findViewById(avee.app.android.cleaner.R.id.itemmain).performClick();
        assertEquals("(1) apps", activity.countText.getText().toString());
        activity.saveFab.performClick();

        List<NotificationInfo> saved = new NotificationPrefsStore(app).loadNotifications(app);
        assertEquals(1, saved.size());
        assertEquals("b.pkg", saved.get(0).getPackageName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void selectAllSavesEveryAppAndKeepsEarlierCounts() throws Exception {
        installApp("z.pkg", "Zeta");
        installApp("b.pkg", "Beta");
        // b.pkg is saved beforehand with count 3, so the chooser opens with one app ticked, and
        // select all must keep that count while adding z.pkg at 0.
        save(new NotificationInfo("b.pkg", 3, "Beta", true, -1L));
        ADDAppActivity activity = Robolectric.buildActivity(ADDAppActivity.class).setup().get();
        assertEquals("(1) apps", activity.countText.getText().toString());

        activity.selectAllBox.performClick();
        assertEquals("(2) apps", activity.countText.getText().toString());
        activity.saveLayout.performClick();

        assertEquals(3, countOf("b.pkg"));
        assertEquals(0, countOf("z.pkg"));
    }

    @Test
    public void chosenAppsNotificationsAreCancelledCountedAndListed() throws Exception {
        installApp("a.pkg", "Alpha");
        installApp("b.pkg", "Beta");
        grantAccess();
        save(new NotificationInfo("a.pkg", 0, "Alpha", true, -1L),
                new NotificationInfo("b.pkg", 0, "Beta", true, -1L));
        NotificationMainActivity screen = Robolectric.buildActivity(NotificationMainActivity.class).setup().get();
        // Both chosen apps have count 0, so the screen shows the no-new-notifications text.
        assertEquals(app.getString(avee.app.android.cleaner.R.string.no_new_noti), screen.noItemText.getText().toString());

        NLService service = Robolectric.buildService(NLService.class).create().get();
        ShadowNotificationListenerService shadow = shadowOf(service);
        shadow.addActiveNotification("a.pkg", 1, note("one"));
        shadow.addActiveNotification("a.pkg", 2, note("two"));
        shadow.addActiveNotification("b.pkg", 1, note("three"));
        shadow.addActiveNotification("c.pkg", 1, note("other"));
        // The shadow does not call back when a notification is added, so each active one is handed
        // to onNotificationPosted by hand.
        for (StatusBarNotification sbn : service.getActiveNotifications()) {
            service.onNotificationPosted(sbn);
        }
        shadowOf(Looper.getMainLooper()).idle();

        // Notifications of the two chosen apps must be cancelled and counted (a.pkg twice, b.pkg
        // once), while the one from c.pkg, which was not chosen, stays active. The main screen
        // then lists both apps as "2 apps", without the chooser's parentheses.
        StatusBarNotification[] left = service.getActiveNotifications();
        assertEquals(1, left.length);
        assertEquals("c.pkg", left[0].getPackageName());
        ListAdapter list = screen.appListView.getAdapter();
        assertEquals(2, list.getCount());
        assertEquals(2, ((NotificationInfo) list.getItem(0)).getCount());
        assertEquals(1, ((NotificationInfo) list.getItem(1)).getCount());
        assertEquals("2 apps", screen.countText.getText().toString());
    }

    @Test
    public void tapResetsCountAndLaunchesAppAndFabOpensChooser() throws Exception {
        installApp("a.pkg", "Alpha");
        grantAccess();
        save(new NotificationInfo("a.pkg", 4, "Alpha", true, -1L));
        NotificationMainActivity screen = Robolectric.buildActivity(NotificationMainActivity.class).setup().get();
        // With access granted and an app saved, opening the screen starts the foreground watcher
        // service.
        assertEquals(ForegroundAppService_Noti.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Tapping row 0 must reset that app's count to 0, launch its launcher activity and leave
        // no counted notifications to show.
        screen.appListView.performItemClick(null, 0, 0);
        assertEquals(0, countOf("a.pkg"));
        assertEquals("a.pkg", shadowOf(screen).getNextStartedActivity().getComponent().getPackageName());
        assertEquals(app.getString(avee.app.android.cleaner.R.string.no_new_noti), screen.noItemText.getText().toString());

        screen.fab.performClick();
        assertEquals(ADDAppActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pausedScreenNoLongerRefreshes() {
        grantAccess();
        save(new NotificationInfo("a.pkg", 0, "Alpha", true, -1L));
        // The screen is paused right after setup while the saved count is 0, so no list adapter
        // exists yet. The later save with count 3 and the refresh broadcast must not fill the
        // list.
        NotificationMainActivity screen = Robolectric.buildActivity(NotificationMainActivity.class).setup().pause().get();
        save(new NotificationInfo("a.pkg", 3, "Alpha", true, -1L));
        app.sendBroadcast(new Intent(ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, screen.appListView.getAdapter());
    }

    @Test
    public void withoutNotificationAccessSnackbarOpensListenerSettings() {
        NotificationMainActivity screen = Robolectric.buildActivity(NotificationMainActivity.class).setup().get();
        // No app is saved and access is not granted, so the empty text asks to add apps and a
        // message with the permission text is shown.
        assertEquals(app.getString(avee.app.android.cleaner.R.string.no_app_add), screen.noItemText.getText().toString());
        View message = findText(screen.findViewById(android.R.id.content),
                app.getString(avee.app.android.cleaner.R.string.noti_permission));
        assertNotNull(message);

        ((ViewGroup) message.getParent()).getChildAt(1).performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        assertEquals(null, shadowOf(app).getNextStartedService());
    }

    @Test
    public void unlockStartsWatcherWhichResetsTheAppBroughtToFront() throws Exception {
        grantAccess();
        save(new NotificationInfo("a.pkg", 5, "Alpha", true, -1L),
                new NotificationInfo("b.pkg", 2, "Beta", true, -1L));
        // The unlock broadcast, with access granted and apps saved, must start the watcher
        // service; the intent it started with is kept so the service can be created by hand.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ForegroundAppService_Noti.class.getName(), started.getComponent().getClassName());

        UsageStatsManager usm = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        // A resume event for a.pkg one second ago marks it as brought to the front. Creating the
        // watcher must then reset a.pkg's count from 5 to 0 and leave b.pkg at 2.
        shadowOf(usm).addEvent("a.pkg", System.currentTimeMillis() - 1000, UsageEvents.Event.ACTIVITY_RESUMED);
        Robolectric.buildService(ForegroundAppService_Noti.class, started).create();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, countOf("a.pkg"));
        assertEquals(2, countOf("b.pkg"));
    }

    @Test
    public void unlockWithoutAccessPostsThePromptAndWithoutAppsDoesNothing() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // With no apps saved, an unlock posts nothing. Once an app is saved but access is still
        // missing, the unlock must post the prompt notification with id 1010 and start no service.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(nm).size());

        save(new NotificationInfo("a.pkg", 1, "Alpha", true, -1L));
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(nm).getNotification(1010));
        assertEquals(null, shadowOf(app).getNextStartedService());
    }

    @Test
    public void commandReceiverListsAndClearsActiveNotifications() {
        NLService service = Robolectric.buildService(NLService.class).create().get();
        shadowOf(service).addActiveNotification("c.pkg", 7, note("hello"));
        // A notification without ticker or text is listed too.
        shadowOf(service).addActiveNotification("d.pkg", 8, new Notification.Builder(app, "default")
                .setSmallIcon(android.R.drawable.star_on).build());
        // Command broadcast for NLService; the same intent is reused, with putExtra replacing the
        // "command" value between sends.
        Intent command = new Intent("com.android.notificationcleaner.NOTIFICATION_LISTENER_SERVICE_EXAMPLE");
        app.sendBroadcast(command.putExtra("command", "list"));
        shadowOf(Looper.getMainLooper()).idle();
        List<String> events = new ArrayList<String>();
        // Collects the events NLService broadcast back. For two notifications four events are
        // expected, and the two in the middle are numbered entries that begin with each
        // notification's id and package.
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (ACTION.equals(i.getAction())) events.add(i.getStringExtra("notification_event"));
        }
        assertEquals(4, events.size());
        assertTrue(events.get(1).startsWith("1 : ID : 7,\nPKGNM :c.pkg"));
        assertTrue(events.get(2).startsWith("2 : ID : 8,\nPKGNM :d.pkg"));

        // clearall must remove every active notification, from both c.pkg and d.pkg.
        app.sendBroadcast(command.putExtra("command", "clearall"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, service.getActiveNotifications().length);
    }

    @Test
    public void clearAllFromAnotherAppIsIgnored() throws Exception {
        installApp("x.pkg", "Other");
        NLService service = Robolectric.buildService(NLService.class).create().get();
        shadowOf(service).addActiveNotification("c.pkg", 7, note("hello"));
        // A context for x.pkg sends the same clearall command; the service must ignore it, so
        // c.pkg's notification stays.
        Context other = app.createPackageContext("x.pkg", 0);
        other.sendBroadcast(new Intent("com.android.notificationcleaner.NOTIFICATION_LISTENER_SERVICE_EXAMPLE")
                .putExtra("command", "clearall"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, service.getActiveNotifications().length);
    }
}

/*
 * Covers the smaller background pieces one test at a time. These are the services the splash
 * starts, the foreground recorder that stores apps seen coming to the front, and the log service
 * writing a day's file. Also covered are the install-referrer receiver handing off to
 * TrackingService and the ads service filling ScanCache from a local AdServer. Work done on other
 * threads is awaited with short polling loops, and static state such as the ads.url property and
 * ScanCache's list is set and cleared around its test.
 */
package com.dalsafen.backgroundservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.android.systemoptimizer.util.ForegroundToastService;
import com.android.systemoptimizer.util.LogService;
import com.android.systemoptimizer.wrapper.ScanCache;
import com.dalsafen.systemoptimizer.AppEntry;
import com.dalsafen.systemoptimizer.AppListStore;
import com.dalsafen.systemoptimizer.CustomReceiver;
import com.dalsafen.systemoptimizer.SplashActivity;
import com.dalsafen.systemoptimizer.TrackingService;
import com.google.android.gms.analytics.CampaignTrackingReceiver;

import ads.server.AdServer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BackgroundPartsTest {

    @Test
    public void appStartStartsTheBackgroundServices() {
        Application app = RuntimeEnvironment.getApplication();
        // The splash's services are read off the started-service queue in order: the ads parsing
        // service, then LogService, then ForegroundToastService. Any change in that order fails
        // the test.
        Robolectric.setupActivity(SplashActivity.class);
        Intent first = shadowOf(app).getNextStartedService();
        assertEquals(DalsafenAppsParsingService.class.getName(), first.getComponent().getClassName());
        assertEquals("com.android.systemoptimizer.util.LogService", shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals("com.android.systemoptimizer.util.ForegroundToastService", shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void foregroundRecorderStoresTheAppsThatComeToTheFront() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo game = new PackageInfo();
        game.packageName = "org.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        shadowOf(app.getPackageManager()).installPackage(game);
        // One ACTIVITY_RESUMED event for the game, one second ago, is what the recorder finds when
        // it reads recent usage events.
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addEvent(
                "org.example.game", System.currentTimeMillis() - 1000, UsageEvents.Event.ACTIVITY_RESUMED);

        // create runs onCreate only. The idle and ten seconds of looper time let its posted checks
        // run, after which the store holds exactly the game.
        ServiceController<ForegroundToastService> controller = Robolectric.buildService(ForegroundToastService.class).create();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        List<AppEntry> recorded = new AppListStore(app).loadBackgroundApps(app);
        assertEquals(1, recorded.size());
        assertEquals("org.example.game", recorded.get(0).getPackageName());

        // The stop action is built from the service's package, and on receiving it the service
        // stops itself.
        app.sendBroadcast(new Intent(ForegroundToastService.class.getPackage() + ".stop"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    @Test
    public void logServiceWritesTheDaysLogFileInTheLogFolder() throws Exception {
        // External storage is reported as mounted before the service starts. The expected file is
        // named by today's date in yyyy-MM-dd form under .ASO/Logs, and is awaited for up to 40 ×
        // 50 ms = 2 s.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.buildService(LogService.class).create().startCommand(0, 1);
        File log = new File(Environment.getExternalStorageDirectory(), ".ASO/Logs/"
                + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".log");
        for (int i = 0; i < 40 && !log.exists(); i++) {
            Thread.sleep(50);
        }
        assertTrue(log.exists());
    }

    @Test
    public void referrerBroadcastReachesTheAnalyticsReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=test");
        // The receiver is called directly and starts services. The loop skips forward to the
        // TrackingService intent among them.
        new CustomReceiver().onReceive(app, referrer);
        Intent started = shadowOf(app).getNextStartedService();
        while (!TrackingService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }
        // handleIntent runs the intent service's work on the test thread, so the referrer has been
        // handed on by the time it returns.
        Robolectric.buildIntentService(TrackingService.class, started).handleIntent();
        assertEquals("utm_source=test", CampaignTrackingReceiver.lastReferrer);
    }

    @Test
    public void adsServiceFillsTheSuggestionsAndStopsItself() throws Exception {
        // One ad entry is registered with the local server, and the ads.url property points the
        // service at that server's url().
        AdServer server = new AdServer(0);
        try {
            server.add("https://store.example/app?id=a", "https://store.example/a", "An app", "7", "App A", "a");
            System.setProperty("ads.url", server.url());
            // ScanCache's list is static and outlives tests, so it is cleared before the loop
            // below waits for it to become non-empty.
            ScanCache.getInstance().itemDetails.clear();
            ServiceController<DalsafenAppsParsingService> controller = Robolectric.buildService(DalsafenAppsParsingService.class).create().startCommand(0, 1);
            // Polls for up to 100 × 50 ms = 5 s, idling the looper so results posted by the
            // service are applied.
            for (int i = 0; i < 100 && ScanCache.getInstance().itemDetails.isEmpty(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, ScanCache.getInstance().itemDetails.size());
            // The stored name is the entry's first argument with &UFPid= and its fourth argument,
            // 7, appended.
            assertEquals("https://store.example/app?id=a&UFPid=7", ScanCache.getInstance().itemDetails.get(0).getName());
            assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        } finally {
            System.clearProperty("ads.url");
            server.stop();
        }
    }
}

/*
 * Robolectric tests of the battery screen. Before each test a sticky battery broadcast reports 40%
 * and discharging, and the screen reads that state when it is set up. A power-connected broadcast
 * then switches the charging label. The boost helper clicks the button and waits for the popup,
 * because the popup is started from a background thread. The second test adds two started services
 * and uses the shared memory shadow, then checks the memory total passed to the popup and the last
 * package that was stopped.
 */
package com.dalsafen.systemoptimizer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.TextView;

import avee.app.android.cleaner.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SaveBatteryActivityTest {

    private String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps BOOST and waits for the popup that the boost thread opens. */
    private static Intent boost(SaveBatteryActivity battery) throws InterruptedException {
        battery.findViewById(R.id.boost_button).performClick();
        Intent popUp = null;
        // The boost runs off the main thread, so the loop sleeps 50 ms and drains the main looper
        // until an activity start appears. It gives up after 400 tries, about 20 seconds, and then
        // returns null.
        for (int i = 0; i < 400 && popUp == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            popUp = shadowOf(battery).getNextStartedActivity();
        }
        return popUp;
    }

    @Before
    public void batteryAt40() {
        // A sticky broadcast is delivered to any later registration, so the screen finds it on
        // setup without a live event; level 40 over scale 100 gives the "40%" asserted below.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
    }

    @Test
    public void showsLevelFollowsChargerAndBoostEndsInThePopUp() throws Exception {
        SaveBatteryActivity battery = Robolectric.buildActivity(SaveBatteryActivity.class).setup().get();
        assertEquals("40%", text(battery, R.id.battery_level));
        assertEquals(battery.getString(R.string.battery_not_charging), text(battery, R.id.charging_state));
        // The broadcast reaches the screen's receiver only when the main looper runs, hence the
        // idle before the label is checked.
        battery.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(battery.getString(R.string.battery_charging), text(battery, R.id.charging_state));

        Intent popUp = boost(battery);
        assertEquals(PopUpActivity.class.getName(), popUp.getComponent().getClassName());
        assertTrue(popUp.getBooleanExtra("isBatteryMode", false) && popUp.hasExtra("memoryrelease"));
        // The amount is replaced with 2048.0 before the popup is built, and the asserted "2.00MB"
        // matches 2048 divided by 1024.
        PopUpActivity shown = Robolectric.buildActivity(PopUpActivity.class, popUp.putExtra("memoryrelease", 2048.0)).setup().get();
        assertEquals("2.00MB", text(shown, R.id.size_txt));
        shown.findViewById(R.id.details).performClick();
        assertTrue(shown.isFinishing());
    }

    @Test
    @Config(shadows = SliderMenuTest.ShadowMemory.class)
    public void boostKillsTheStartedServicesOfInstalledAppsAndShowsTheirSize() throws Exception {
        GameApps.install("com.example.music", "com.example.mail");
        List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();
        for (String pkg : new String[]{"com.example.music", "com.example.mail"}) {
            ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
            service.started = true;
            service.service = new ComponentName(pkg, pkg + ".Sync");
            services.add(service);
        }
        SaveBatteryActivity battery = Robolectric.buildActivity(SaveBatteryActivity.class).setup().get();
        ShadowActivityManager am = shadowOf((ActivityManager) battery.getSystemService(Context.ACTIVITY_SERVICE));
        am.setServices(services);
        Intent popUp = boost(battery);
        // Each memory lookup through ShadowMemory yields 2048, so two services give 2 × 2048 =
        // 4096.0.
        assertEquals(4096.0, popUp.getDoubleExtra("memoryrelease", 0), 0);
        // The shadow keeps only the last package it was asked to stop, so mail, the second service
        // in the list, shows the services were handled in list order.
        assertEquals("com.example.mail", am.getBackgroundPackage());
    }
}

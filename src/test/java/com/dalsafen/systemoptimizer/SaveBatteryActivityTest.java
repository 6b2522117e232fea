package com.dalsafen.systemoptimizer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.TextView;

import avee.app.android.cleaner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SaveBatteryActivityTest {

    private String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsLevelFollowsChargerAndBoostEndsInThePopUp() throws Exception {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        SaveBatteryActivity battery = Robolectric.buildActivity(SaveBatteryActivity.class).setup().get();
        assertEquals("40%", text(battery, R.id.battery_level));
        assertEquals(battery.getString(R.string.battery_not_charging), text(battery, R.id.charging_state));
        battery.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(battery.getString(R.string.battery_charging), text(battery, R.id.charging_state));

        battery.findViewById(R.id.boost_button).performClick();
        Intent popUp = null;
        for (int i = 0; i < 400 && popUp == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            popUp = shadowOf(battery).getNextStartedActivity();
        }
        assertEquals(PopUpActivity.class.getName(), popUp.getComponent().getClassName());
        assertTrue(popUp.getBooleanExtra("isBatteryMode", false) && popUp.hasExtra("memoryrelease"));
        PopUpActivity shown = Robolectric.buildActivity(PopUpActivity.class, popUp.putExtra("memoryrelease", 2048.0)).setup().get();
        assertEquals("2.00MB", text(shown, R.id.size_txt));
        shown.findViewById(R.id.details).performClick();
        assertTrue(shown.isFinishing());
    }
}

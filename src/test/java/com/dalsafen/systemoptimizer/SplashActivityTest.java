/*
 * A Robolectric test of the splash screen's timed hand-off. A battery state is first placed as a
 * sticky broadcast so that the home screen can read it. The test then checks that nothing starts
 * before SPLASH_MILLIS elapses on the main looper. After the delay the splash must start
 * MenuPlacerActivity and finish itself. The started intent is used to build the home screen, whose
 * window must be visible.
 */
package com.dalsafen.systemoptimizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.dalsafen.systemoptimizer.simpleui.MenuPlacerActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void splashOpensMenuPlacerAfterItsDelayAndFinishes() {
        // the battery state that Android keeps as a sticky broadcast (the home screen reads it)
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // peek does not consume the entry, so this only proves that nothing has started yet.
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // Advancing the looper clock by exactly SPLASH_MILLIS runs the splash's delayed task and
        // nothing scheduled after it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_MILLIS));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MenuPlacerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Built from the intent the splash sent, so the home screen receives the same extras it
        // would on a device.
        MenuPlacerActivity home = Robolectric.buildActivity(MenuPlacerActivity.class, next).setup().get();
        assertTrue(home.getWindow().getDecorView().isShown());
    }
}

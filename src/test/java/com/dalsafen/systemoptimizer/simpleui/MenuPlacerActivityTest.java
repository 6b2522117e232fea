/*
 * Checks the home screen's two-page pager, the panel tied to its second page and the menu button,
 * and that recreating the activity keeps the tools page's content. setUp sends a sticky battery
 * broadcast at 80 of 100 and clears the first-run flag before each activity is built.
 */
package com.dalsafen.systemoptimizer.simpleui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.newui.NewHomeFragment;
import com.android.systemoptimizer.newui.NewMenuActivity;
import com.android.systemoptimizer.util.AppPreferences;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MenuPlacerActivityTest {

    @Before
    public void setUp() {
        // A sticky broadcast is handed at once to whoever registers for battery changes, so
        // screens that read the battery get a level.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // Clears the first-run flag so each test starts as a later run.
        new AppPreferences(RuntimeEnvironment.getApplication()).setFirstRun(false);
    }

    @Test
    public void pagesPanelArrowAndMenuButton() {
        MenuPlacerActivity home = Robolectric.buildActivity(MenuPlacerActivity.class).setup().get();
        // Advancing the clock by 100 ms runs work the home screen posts with a short delay, as
        // well as what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(2, home.tabAdapter.getCount());
        assertTrue(home.tabAdapter.getItem(0) instanceof NewHomeFragment);
        assertTrue(home.tabAdapter.getItem(0).isAdded());

        // Moving to page 1 shows the expanded panel. The arrow sends the pager back to page 0 and
        // hides the panel as INVISIBLE, so it keeps its space.
        home.viewPager.setCurrentItem(1);
        assertEquals(View.VISIBLE, home.expandedPanel.getVisibility());
        home.arrowImage.performClick();
        assertEquals(0, home.viewPager.getCurrentItem());
        assertEquals(View.INVISIBLE, home.expandedPanel.getVisibility());

        home.findViewById(R.id.menu_button).performClick();
        assertEquals(NewMenuActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void toolsPageKeepsItsCardWhenTheHomeIsRecreated() {
        ActivityController<MenuPlacerActivity> controller = Robolectric.buildActivity(MenuPlacerActivity.class).setup();
        // recreate rebuilds the activity from saved state, and the tools card must still be found
        // in the new instance.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNotNull(controller.get().findViewById(R.id.appmgr_layout));
    }
}

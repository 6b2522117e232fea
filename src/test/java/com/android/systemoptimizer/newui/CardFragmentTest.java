/*
 * Builds NewMenuActivity under Robolectric and checks three things: which screen each card tap
 * starts, the prompt shown without storage access, and the warning shown for a large junk total.
 * setUp fakes a battery broadcast and clears the first-run flag before any activity exists.
 * tearDown resets the shared ScanCache total, so one test's value does not reach the next.
 */
package com.android.systemoptimizer.newui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.util.AppPreferences;
import com.android.systemoptimizer.wrapper.ScanCache;
import com.dalsafen.systemoptimizer.*;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CardFragmentTest {
    NewMenuActivity menu;

    @Before
    public void setUp() {
        // The broadcast is sticky, so a receiver registered after this call still gets level 80 of
        // scale 100.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // First run is marked done before any activity is built in a test.
        new AppPreferences(RuntimeEnvironment.getApplication()).setFirstRun(false);
    }

    @After
    public void tearDown() {
        // ScanCache is a single shared instance, so the 300 MB total set by one test would
        // otherwise stay for the others.
        ScanCache.getInstance().totalSize = 0;
    }

    private void start() {
        // setup() drives the activity through creation to resume. The main looper is then advanced
        // 100 ms, so posts delayed up to then have run.
        menu = Robolectric.buildActivity(NewMenuActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private String opened(int id) {
        menu.findViewById(id).performClick();
        // getNextStartedActivity consumes the recorded intent, so each call reports only what the
        // latest click started; null means nothing was started.
        Intent next = shadowOf(menu).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void eachCardOpensItsScreen() {
        // Granting storage write access lets the file manager card open its screen rather than ask
        // for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start();
        assertEquals("com.dalsafen.duplicatefilescleaner.ScanningClass", opened(R.id.duplicate_layout));
        // Opening the duplicate card also sets the preference that isAlreadyShownDff reads.
        assertTrue(new AppPreferences(menu).isAlreadyShownDff());
        assertEquals(JunkFile.class.getName(), opened(R.id.clean_layout));
        assertEquals(HibernateMainActivity.class.getName(), opened(R.id.hiberate_layout));
        assertEquals(StorageMediaManager.class.getName(), opened(R.id.filemgr_layout));
        assertEquals(AppManager.class.getName(), opened(R.id.appmgr_layout));
        assertEquals(GameBoosterActivity.class.getName(), opened(R.id.game_layout));

        ((ViewPager) menu.findViewById(R.id.viewPager)).setCurrentItem(2);
        // The remaining cards are tapped after switching the pager to index 2. Idling the looper
        // first lets the page change finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("com.dalsafen.notificationcleaner.NotificationMainActivity", opened(R.id.notimgr_layout));
        assertEquals(WhatsAppManager.class.getName(), opened(R.id.whatsapphome));
        assertEquals(SaveBatteryActivity.class.getName(), opened(R.id.battary_layout));
    }

    @Test
    public void withoutStorageAccessTheCardAsksForIt() {
        start();
        // No permission was granted in this test, so the card starts nothing and shows a dialog
        // instead.
        assertNull(opened(R.id.filemgr_layout));
        // Confirming the dialog leads to the system permission request checked below.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(menu).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void junkOver200MbShowsTheWarning() {
        // 300 MB is 314,572,800 bytes, above the 200 MB the test name refers to.
        ScanCache.getInstance().totalSize = 300L * 1024 * 1024;
        start();
        // With the warning, the alternate junk layout is shown, the normal clean card is hidden,
        // and the junk text turns red.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.autojunkcal_layout).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.clean_layout).getVisibility());
        assertEquals(Color.RED, ((TextView) menu.findViewById(R.id.junkcacl)).getCurrentTextColor());
    }
}

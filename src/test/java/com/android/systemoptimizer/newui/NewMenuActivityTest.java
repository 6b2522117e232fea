/*
 * Drives the side drawer and menu of NewMenuActivity: the screens each entry starts, the theme and
 * language applied on creation, the rate and help dialogs, and the store links with and without a
 * store app or network. setUp clears the first-run flag so that building the activity starts no
 * tutorial, which leaves the started-activity queue to the clicks. click then reads that queue one
 * intent per click.
 */
package com.android.systemoptimizer.newui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.widget.TextView;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.util.AppPreferences;
import com.dalsafen.systemoptimizer.*;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewMenuActivityTest {
    /**
     * Written in setUp before any activity is built, since the activity reads its theme, language
     * and first-run flag when it is created.
     */
    AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
    NewMenuActivity menu;

    @Before
    public void setUp() {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        prefs.setFirstRun(false);
    }

    /**
     * Returns the next activity intent started since the last call. It returns null when the click
     * started none, and the cloud test relies on that.
     */
    private Intent click(int id) {
        menu.findViewById(id).performClick();
        return shadowOf(menu).getNextStartedActivity();
    }

    private void opens(Class<?> screen, int id) {
        assertEquals(screen.getName(), click(id).getComponent().getClassName());
    }

    @Test
    public void drawerShowsHomeAndOpensEachScreenInTheChosenThemeAndLanguage() {
        // Theme 2 and language 2 give the dark-blue profile background and Portuguese. Both are
        // applied while the activity is created.
        prefs.setAutoTheme(2);
        prefs.setLanguage(2);
        // Creating the activity changes the JVM-wide default locale. The finally block restores it
        // so later tests keep their own language, even when the assertion fails.
        Locale before = Locale.getDefault();
        try {
            menu = Robolectric.buildActivity(NewMenuActivity.class).setup().get();
            assertEquals("pt", Locale.getDefault().getLanguage());
        } finally {
            Locale.setDefault(before);
        }
        assertEquals(menu.getColor(R.color.new_theme_darkblue), ((ColorDrawable) menu.profileLayout.getBackground()).getColor());
        assertTrue(menu.getFragmentManager().findFragmentById(R.id.content_frame) instanceof NewHomeFragment);
        // "Início" is the home title in the chosen language, so the toolbar label comes from the
        // localised resources.
        assertEquals("Início", ((TextView) menu.findViewById(R.id.toolbar_title)).getText().toString());
        opens(SaveBatteryActivity.class, R.id.txt_power);
        opens(Feedback.class, R.id.txt_feedback);
        opens(ApplicationSetting.class, R.id.txt_settings);
        // Settings are reached from both txt_settings and optionSetting, and both start
        // ApplicationSetting.
        opens(ApplicationSetting.class, R.id.optionSetting);
        opens(FAQ.class, R.id.txt_faq);
        opens(About.class, R.id.txt_about);
        // The like-us entry starts an ACTION_VIEW intent rather than a screen of the app, so only
        // its action is checked.
        assertEquals(Intent.ACTION_VIEW, click(R.id.txt_like_us).getAction());

        menu.findViewById(R.id.rate_us).performClick();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ok_rate_us));
        menu.findViewById(R.id.optionhelp).performClick();
        assertEquals(menu.getString(R.string.tips_for_boosting), ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.tip_message_textview)).getText().toString());
        // Back on the home screen finishes the activity instead of returning to an earlier screen.
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void rateNowWithoutAStoreAppOpensTheStoreWebPage() {
        menu = Robolectric.buildActivity(NewMenuActivity.class).setup().get();
        // With checkActivities on, startActivity throws when no activity resolves an intent. Only
        // the store web page is given a resolving browser, so the rate dialog's OK can only open
        // that page. The https scheme shows the fallback was taken.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Main";
        shadowOf(menu.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=avee.app.android.cleaner")), browser);
        menu.findViewById(R.id.rate_us).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ok_rate_us).performClick();
        assertEquals("https", shadowOf(menu).getNextStartedActivity().getData().getScheme());
    }

    @Test
    public void cloudOpensTheStoreOnlineAndToastsOffline() {
        menu = Robolectric.buildActivity(NewMenuActivity.class).setup().get();
        assertTrue(click(R.id.txt_cloud).getDataString().startsWith("market://details?id=com.rightbackup"));
        shadowOf((ConnectivityManager) menu.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(click(R.id.txt_cloud));
        assertEquals(menu.getString(R.string.no_internet_msg), ShadowToast.getTextOfLatestToast());
    }
}

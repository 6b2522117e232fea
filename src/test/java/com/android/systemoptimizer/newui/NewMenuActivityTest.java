package com.android.systemoptimizer.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.widget.TextView;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.util.AppPreferences;
import com.dalsafen.systemoptimizer.About;
import com.dalsafen.systemoptimizer.ApplicationSetting;
import com.dalsafen.systemoptimizer.FAQ;
import com.dalsafen.systemoptimizer.Feedback;
import com.dalsafen.systemoptimizer.SaveBatteryActivity;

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
    AppPreferences prefs;

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        prefs = new AppPreferences(app);
        prefs.setFirstRun(false);
    }

    private String opened(NewMenuActivity menu, int id) {
        menu.findViewById(id).performClick();
        return shadowOf(menu).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void drawerShowsHomeAndOpensEachScreen() {
        NewMenuActivity menu = Robolectric.buildActivity(NewMenuActivity.class).setup().get();
        assertTrue(menu.getFragmentManager().findFragmentById(R.id.content_frame) instanceof NewHomeFragment);
        assertEquals("Home", ((TextView) menu.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(SaveBatteryActivity.class.getName(), opened(menu, R.id.txt_power));
        assertEquals(Feedback.class.getName(), opened(menu, R.id.txt_feedback));
        assertEquals(ApplicationSetting.class.getName(), opened(menu, R.id.txt_settings));
        assertEquals(ApplicationSetting.class.getName(), opened(menu, R.id.optionSetting));
        assertEquals(FAQ.class.getName(), opened(menu, R.id.txt_faq));
        assertEquals(About.class.getName(), opened(menu, R.id.txt_about));
        menu.findViewById(R.id.txt_like_us).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(menu).getNextStartedActivity().getAction());

        menu.findViewById(R.id.rate_us).performClick();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ok_rate_us));
        menu.findViewById(R.id.optionhelp).performClick();
        assertEquals(menu.getString(R.string.tips_for_boosting), ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.tip_message_textview)).getText().toString());

        menu.onBackPressed();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void cloudOpensStoreOnlineAndToastsOffline() {
        NewMenuActivity menu = Robolectric.buildActivity(NewMenuActivity.class).setup().get();
        menu.findViewById(R.id.txt_cloud).performClick();
        assertTrue(shadowOf(menu).getNextStartedActivity().getData().toString().startsWith("market://details?id=com.rightbackup"));

        ConnectivityManager cm = (ConnectivityManager) menu.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        menu.findViewById(R.id.txt_cloud).performClick();
        assertEquals(menu.getString(R.string.no_internet_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void themeAndLanguageFromPreferences() {
        prefs.setAutoTheme(2);
        prefs.setLanguage(2);
        Locale before = Locale.getDefault();
        try {
            NewMenuActivity menu = Robolectric.buildActivity(NewMenuActivity.class).setup().get();
            assertEquals(menu.getColor(R.color.new_theme_darkblue),
                    ((ColorDrawable) menu.profileLayout.getBackground()).getColor());
            assertEquals("de", Locale.getDefault().getLanguage());
        } finally {
            Locale.setDefault(before);
        }
    }
}

/*
 * Robolectric tests for the settings screen and the smaller info screens: auto-clean interval and
 * alarm, language, app exclusion, feedback sending, FAQ, About and themed colours. The choose
 * helper clicks a settings row and then picks an item from the list dialog that the row opens.
 * Saved preferences and the alarm manager are read back through the application context. The
 * default locale and the feedback.url property are JVM-wide, so they are reset after every test.
 */
package com.dalsafen.systemoptimizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;



import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.android.systemoptimizer.util.AppPreferences;

import feedback.server.FeedbackServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import avee.app.android.cleaner.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndInfoScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Captured when each test instance is built, so that restoreLocale can undo a language choice
     * that changed the JVM default.
     */
    private final Locale startLocale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(startLocale);
        System.clearProperty("feedback.url");
    }

    /**
     * Relies on the row click opening an AlertDialog with a list; the item index is the position
     * in that list.
     */
    private static AlertDialog choose(ApplicationSetting screen, int row, int item) {
        screen.findViewById(row).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(item);
        return dialog;
    }

    @Test
    public void choosingFourHoursSavesItAndSetsTheAutoCleanAlarm() {
        ApplicationSetting screen = Robolectric.setupActivity(ApplicationSetting.class);
        // Item 2 stands for four hours: the preferences keep the index 2 and the period 4 ×
        // 3,600,000 = 14,400,000 ms, and an alarm repeating at that period targets the auto-clean
        // receiver.
        choose(screen, R.id.interval_row, 2);

        AppPreferences prefs = new AppPreferences(context);
        assertEquals(2, prefs.getAutoCleanTime());
        assertEquals(4 * 3600000L, prefs.getNotificationTimeField());
        assertEquals("4 hours", screen.intervalText.getText().toString());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(4 * 3600000L, alarm.getIntervalMs());
        assertEquals(autoCleanReceiver(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // Item 0 is Never, and choosing it has to remove the repeating alarm rather than leave the
        // old one in place.
        choose(screen, R.id.interval_row, 0);
        assertTrue("Never leaves no alarm", alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void startSchedulesTheSavedAutoCleanIntervalUnlessItIsNever() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // Creating the splash screen alone is enough to schedule the alarm; with nothing saved,
        // the test expects 6 × 3,600,000 = 21,600,000 ms.
        Robolectric.buildActivity(SplashActivity.class).create();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(6 * 3600000L, alarm.getIntervalMs());
        assertEquals(autoCleanReceiver(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // Never, saved through the settings screen, persists in preferences, so the next splash
        // creation schedules nothing.
        choose(Robolectric.setupActivity(ApplicationSetting.class), R.id.interval_row, 0);
        Robolectric.buildActivity(SplashActivity.class).create();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    private static String autoCleanReceiver() {
        return com.dalsafen.backgroundservices.AutoCleaningBroadCast.class.getName();
    }

    @Test
    public void languageChoiceChangesTheLocaleOfTheNextScreen() {
        ApplicationSetting screen = Robolectric.setupActivity(ApplicationSetting.class);
        // Item 2 selects Portuguese. The locale applies only to screens created afterwards, so a
        // second settings screen is built to read the translated row label.
        choose(screen, R.id.language_row, 2);
        ApplicationSetting next = Robolectric.setupActivity(ApplicationSetting.class);
        assertEquals("pt", Locale.getDefault().getLanguage());
        LinearLayout row = next.findViewById(R.id.language_row);
        assertEquals("Idioma", ((TextView) row.getChildAt(0)).getText().toString());
    }

    @Test
    public void excludedAppIsLeftOutOfTheBoosts() throws Exception {
        // A real 2048-byte file gives the installed package a sourceDir that exists on disk.
        File apk = File.createTempFile("game", ".apk");
        Files.write(apk.toPath(), new byte[2048]);
        PackageInfo info = new PackageInfo();
        info.packageName = "org.example.game";
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.sourceDir = apk.getPath();
        shadowOf(context.getPackageManager()).installPackage(info);

        ActivityController<ApplicationSetting> controller = Robolectric.buildActivity(ApplicationSetting.class).setup();
        ListView list = controller.get().findViewById(R.id.exclusion_list);
        // The adapter builds row 0 for the single installed package; clicking its checkbox should
        // mark the package as excluded.
        View row = list.getAdapter().getView(0, null, list);
        CheckBox box = row.findViewById(R.id.selectbutton_exclution);
        assertFalse(SystemOptimizerUtils.getExcludedPackageNames(context).contains("org.example.game"));
        box.performClick();
        // The exclusion is checked only after the screen is paused, the point by which the choice
        // must be stored.
        controller.pause();

        assertTrue(SystemOptimizerUtils.getExcludedPackageNames(context).contains("org.example.game"));
    }

    @Test
    public void feedbackIsSentToTheServiceAndEmptyFeedbackIsNot() throws Exception {
        // Port 0 lets the server take any free port; its URL reaches the feedback screen through
        // the feedback.url system property.
        FeedbackServer server = new FeedbackServer(0);
        try {
            System.setProperty("feedback.url", server.url());
            Feedback screen = Robolectric.setupActivity(Feedback.class);
            // With both fields empty, the click only shows the feedback_empty toast.
            screen.findViewById(R.id.feedback_send).performClick();
            assertEquals(screen.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());

            ((EditText) screen.findViewById(R.id.feedback_email)).setText("not-an-address");
            ((EditText) screen.findViewById(R.id.feedback_text)).setText("The boost is great");
            screen.findViewById(R.id.feedback_send).performClick();
            // An invalid email is rejected before anything is sent, so the server has still
            // received nothing.
            assertEquals(screen.getString(R.string.feedback_bad_email), ShadowToast.getTextOfLatestToast());
            assertTrue(server.received().isEmpty());

            ((EditText) screen.findViewById(R.id.feedback_email)).setText("me@example.com");
            screen.findViewById(R.id.feedback_send).performClick();
            TextView status = screen.findViewById(R.id.feedback_status);
            String sent = screen.getString(R.string.feedback_sent);
            // Sending happens off the main thread. The loop polls up to 100 × 50 ms, about 5
            // seconds, and idles the looper so that the posted status update can run.
            for (int i = 0; i < 100 && !sent.contentEquals(status.getText()); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(sent, status.getText().toString());
            assertEquals(1, server.received().size());
            // The request body is the message, a newline, then the email address.
            assertEquals("The boost is great\nme@example.com", server.received().get(0).input);
        } finally {
            // Stopped in finally so that a failed assertion does not leave the server running.
            server.stop();
        }
    }

    @Test
    public void faqQuestionExpandsToItsAnswer() {
        FAQ screen = Robolectric.setupActivity(FAQ.class);
        ExpandableListView list = screen.findViewById(R.id.faq_list);
        // expandGroup returns true only when the group was collapsed before, so this also shows
        // that the list starts collapsed.
        assertTrue(list.expandGroup(0));
        TextView answer = (TextView) list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        assertTrue(answer.getText().toString().startsWith("It stops the background processes"));
    }

    @Test
    public void aboutShowsNameAndVersion() {
        About screen = Robolectric.setupActivity(About.class);
        assertEquals(screen.getString(R.string.app_name), ((TextView) screen.findViewById(R.id.about_name)).getText().toString());
        assertEquals("Version 1.0", ((TextView) screen.findViewById(R.id.about_version)).getText().toString());
    }

    @Test
    public void themedColoursFollowTheChosenThemeInTheOneArgumentForm() {
        // Theme 2 maps header_color to new_theme_darkblue when the one-argument getColor of
        // ThemedResources is used.
        new AppPreferences(context).setAutoTheme(2);
        int darkBlue = context.getResources().getColor(R.color.new_theme_darkblue, null);
        assertEquals(darkBlue, new ThemedResources(context.getResources()).getColor(R.color.header_color));
    }
}

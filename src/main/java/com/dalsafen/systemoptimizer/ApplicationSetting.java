/*
 * Shows and edits the settings kept in AppPreferences. onCreate fills each row from a saved index
 * into its string array, so the stored values are positions in auto_clean_intervals,
 * multilanguage_array and theme_array. A row click builds a single-choice dialog for that row, and
 * its listeners save the pick and update the row text. The notification box saves on every change.
 * The exclusion list from getFilteredAppInfos is the same object the ExclusionAdapter works on,
 * and onPause writes it back under "ExclutionList". Scheduling and cancelling the auto-clean alarm
 * go through SystemHelper's shared alarm fields.
 */
package com.dalsafen.systemoptimizer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.android.systemoptimizer.core.SystemHelper;
import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.android.systemoptimizer.ui.ExclusionAdapter;
import com.android.systemoptimizer.util.AppPreferences;
import com.android.systemoptimizer.wrapper.FileItem;

import java.util.ArrayList;

import avee.app.android.cleaner.R;

/**
 * Settings: the auto-clean interval, the language, the theme, the cleaned-memory notification and
 * the apps that the boosts leave alone.
 */
public class ApplicationSetting extends Activity implements View.OnClickListener {
    AppPreferences preferences;
    TextView intervalText;
    String[] intervalOptions;
    private TextView languageText;
    private TextView themeText;
    private ArrayList<FileItem> exclusionList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView and the array reads below, so any locale it sets applies to
        // them.
        SystemOptimizerUtils.applySavedLocale(this);
        setContentView(R.layout.activity_setting);
        preferences = new AppPreferences(this);
        intervalOptions = getResources().getStringArray(R.array.auto_clean_intervals);
        intervalText = (TextView) findViewById(R.id.interval_text);
        // The saved interval is used directly as an index, so a value outside the array throws
        // ArrayIndexOutOfBoundsException here.
        intervalText.setText(intervalOptions[preferences.getAutoCleanTime()]);
        languageText = (TextView) findViewById(R.id.language_text);
        languageText.setText(getResources().getStringArray(R.array.multilanguage_array)[preferences.getLanguage()]);
        themeText = (TextView) findViewById(R.id.theme_text);
        themeText.setText(themeName(preferences.getAutoTheme()));
        findViewById(R.id.interval_row).setOnClickListener(this);
        findViewById(R.id.language_row).setOnClickListener(this);
        findViewById(R.id.theme_row).setOnClickListener(this);

        CheckBox notificationCheck = (CheckBox) findViewById(R.id.notification_check);
        notificationCheck.setChecked(preferences.isNotificationState());
        notificationCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                // Saved on every toggle, with no separate confirm step.
                preferences.setNotificationState(checked);
            }
        });

        // The same list object goes to the adapter and to onPause, so any changes made through the
        // adapter are what gets saved.
        exclusionList = SystemOptimizerUtils.getFilteredAppInfos(this);
        ((ListView) findViewById(R.id.exclusion_list)).setAdapter(new ExclusionAdapter(this, exclusionList));
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        int id = v.getId();
        // Any id other than the interval and language rows falls to the theme dialog, which covers
        // the three rows registered in onCreate.
        if (id == R.id.interval_row) {
            builder.setTitle(R.string.auto_clean)
                    .setSingleChoiceItems(intervalOptions, preferences.getAutoCleanTime(), new IntervalSelectListener(this))
                    .setNegativeButton(R.string.cancel, new SettingCancelListener(this));
        } else if (id == R.id.language_row) {
            builder.setTitle(R.string.language)
                    .setSingleChoiceItems(R.array.multilanguage_array, preferences.getLanguage(), new LanguageSelectListener())
                    .setNegativeButton(R.string.cancel, new SettingDismissListener(this));
        } else {
            builder.setTitle(R.string.theme)
                    .setSingleChoiceItems(R.array.theme_array, preferences.getAutoTheme(), new ThemeSelectListener())
                    .setNeutralButton(R.string.cancel, new SettingNeutralListener(this));
        }
        builder.show();
    }

    /** The exclusion choices are kept when the screen is left. */
    @Override
    protected void onPause() {
        super.onPause();
        // Guards against saving a null list if the screen is paused before the list was loaded.
        if (exclusionList != null) {
            SystemHelper.saveObject(this, "ExclutionList", exclusionList);
        }
    }

    void scheduleAutoClean() {
        scheduleAutoClean(this);
    }

    /** "Never" (interval 0) leaves no alarm. */
    static void scheduleAutoClean(Context context) {
        // isAlarmSet is raised only when an alarm is scheduled; with an interval of zero or less
        // the flag keeps its previous value.
        if (SystemHelper.cleanIntervalMillis > 0) {
            SystemHelper.scheduleAutoClean(context);
            SystemHelper.isAlarmSet = true;
        }
    }

    void cancelAutoClean() {
        // AlarmManager.cancel removes any alarm whose intent matches
        // SystemHelper.cleanPendingIntent as it stands after this call, and isAlarmSet is then
        // cleared.
        SystemHelper.scheduleAutoClean(this);
        SystemHelper.alarmManager.cancel(SystemHelper.cleanPendingIntent);
        SystemHelper.isAlarmSet = false;
    }

    private String themeName(int theme) {
        // theme must be a valid index into theme_array, as stored by ThemeSelectListener.
        return getResources().getStringArray(R.array.theme_array)[theme];
    }

    private class LanguageSelectListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // which is the row's index in multilanguage_array; it is stored as is and read back as
            // the index when the screen reopens.
            preferences.setLanguage(which);
            languageText.setText(getResources().getStringArray(R.array.multilanguage_array)[which]);
            // Dismissing on the first tap makes the single-choice list an immediate pick with no
            // OK button.
            dialog.dismiss();
        }
    }

    private class ThemeSelectListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The index is stored as is, and the row text is read back from theme_array at the
            // same index.
            preferences.setAutoTheme(which);
            themeText.setText(themeName(which));
            dialog.dismiss();
        }
    }
}

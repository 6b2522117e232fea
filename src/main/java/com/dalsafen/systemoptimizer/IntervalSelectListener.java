/*
 * Handles a pick from the auto-clean interval list by showing the chosen label, storing its index
 * and rescheduling auto-clean at the matching period.
 */
package com.dalsafen.systemoptimizer;

import android.content.DialogInterface;

import com.android.systemoptimizer.core.SystemHelper;

class IntervalSelectListener implements DialogInterface.OnClickListener{

    final ApplicationSetting setting;

    IntervalSelectListener(ApplicationSetting applicationSetting) {
        setting = applicationSetting;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        setting.intervalText.setText(setting.intervalOptions[which]);
        setting.preferences.setAutoCleanTime(which);
        if (which >= 0) {
            // The old schedule is cancelled before the new period is written and scheduleAutoClean
            // runs.
            setting.cancelAutoClean();
            // each option step adds two hours
            setting.preferences.setNotificationTimeField(60*60*1000*which*2);
            // Example: which = 3 gives 60*60*1000*3*2 = 21,600,000 ms, six hours, and which = 0
            // gives 0; the same value goes to preferences and the shared static.
            SystemHelper.cleanIntervalMillis = 60*60*1000*which*2;
            setting.scheduleAutoClean();
        } else {
            setting.cancelAutoClean();
        }
        dialog.dismiss();
    }
}

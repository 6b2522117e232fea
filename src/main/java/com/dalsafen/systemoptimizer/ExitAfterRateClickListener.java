package com.dalsafen.systemoptimizer;

import android.view.View;

import com.android.systemoptimizer.core.SystemHelper;
import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.android.systemoptimizer.util.AppPreferences;

class ExitAfterRateClickListener implements View.OnClickListener {

    final AppListUpdateRunnable dialogHolder;

    ExitAfterRateClickListener(AppListUpdateRunnable runnable) {
        dialogHolder = runnable;
    }

    @Override
    public void onClick(View v) {
        dialogHolder.refresher.manager.dialog.dismiss();
        long now = System.currentTimeMillis();
        AppPreferences preferences = new AppPreferences(dialogHolder.refresher.manager);
        // The rating prompt appears only if more than ratingPromptIntervalMillis has passed since it was
        // last recorded. The time is stored before the prompt shows. Back on the prompt (choice 1)
        // then finishes the activity.
        if (now - preferences.getRememberRatingAlert() > SystemHelper.ratingPromptIntervalMillis) {
            dialogHolder.refresher.manager.preferences.setRememberRatingAlert(now);
            SystemOptimizerUtils.showRatingDialog(dialogHolder.refresher.manager, 1);
        } else {
            // Inside that window, the activity finishes without prompting.
            dialogHolder.refresher.manager.finish();
        }
    }
}

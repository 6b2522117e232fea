package com.dalsafen.systemoptimizer;

import android.view.View;

import com.android.systemoptimizer.core.SystemHelper;
import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.android.systemoptimizer.util.AppPreferences;

class RateDialogClickListener implements View.OnClickListener {

    final AppListUpdateRunnable dialogHolder;

    RateDialogClickListener(AppListUpdateRunnable holder) {
        dialogHolder = holder;
    }

    @Override
    public void onClick(View v) {
        dialogHolder.refresher.manager.dialog.dismiss();
        long now = System.currentTimeMillis();
        AppPreferences preferences = new AppPreferences(dialogHolder.refresher.manager);
        // Same throttle as the exit path: at most one prompt per ratingPromptIntervalMillis, with now
        // recorded first. Inside the window, only the dismiss happens.
        if (now - preferences.getRememberRatingAlert() > SystemHelper.ratingPromptIntervalMillis) {
            dialogHolder.refresher.manager.preferences.setRememberRatingAlert(now);
            SystemOptimizerUtils.showRatingDialog(dialogHolder.refresher.manager, 0);
        }
    }
}

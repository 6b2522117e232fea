/*
 * Dismissing the dialog and calling the fragment's onDialogClosed happen on every click. The
 * rating check runs afterwards and is skipped entirely once the rate button has been pressed.
 */
package com.dalsafen.systemoptimizer;

import android.app.AlertDialog;
import android.view.View;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.android.systemoptimizer.core.SystemHelper;
import com.android.systemoptimizer.util.AppPreferences;

/**
 * Closes the dialog and notifies the fragment. It may then prompt for a rating, at most once per
 * SystemHelper.ratingPromptIntervalMillis.
 */
class DismissTimedClickListener implements View.OnClickListener {
    final BoostReportRunnable outer;
    private final AlertDialog dialog;

    DismissTimedClickListener(BoostReportRunnable owner,
                              AlertDialog dialog) {
        this.outer = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        this.outer.owner.fragment.onDialogClosed();
        // A user who has already pressed the rate button is never prompted from here again.
        if (!this.outer.owner.fragment.ratingPrefs.isAlreadyRateButtonPressed()) {
            long currentTimeMillis = System.currentTimeMillis();
            // The last prompt time is read through a new AppPreferences, while the new time is
            // written through the fragment's ratingPrefs.
            long lastAlertTime = new AppPreferences(this.outer.owner.fragment.getActivity())
                    .getRememberRatingAlert();
            // Example: with a 3,600,000 ms interval, a prompt 4,000,000 ms ago passes and one
            // 1,000,000 ms ago does not. The time is saved before the dialog shows, so an ignored
            // prompt still starts a new interval.
            if (currentTimeMillis - lastAlertTime > SystemHelper.ratingPromptIntervalMillis) {
                this.outer.owner.fragment.ratingPrefs.setRememberRatingAlert(currentTimeMillis);
                SystemOptimizerUtils.showRatingDialog(
                        this.outer.owner.fragment.getActivity(), 0);
            }
        }
    }
}

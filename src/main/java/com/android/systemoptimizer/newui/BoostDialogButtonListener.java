package com.android.systemoptimizer.newui;

import android.app.AlertDialog;
import android.view.View;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.core.SystemHelper;
import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.android.systemoptimizer.util.AppPreferences;

class BoostDialogButtonListener implements View.OnClickListener {
    final BoostResultRunnable boostResultRunnable;
    private final AlertDialog dialog;

    /**
     * Creates a listener for the boost dialog button.
     *
     * @param boostResultRunnable The BoostResultRunnable containing the fragment reference.
     * @param alert               The AlertDialog that contains the button.
     */
    BoostDialogButtonListener(BoostResultRunnable boostResultRunnable, AlertDialog alert) {
        this.boostResultRunnable = boostResultRunnable;
        dialog = alert;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        NewHomeFragment homeFragment = boostResultRunnable.boostRunnable.fragmentRef;

        // Refreshes only while the fragment has a view. animateArc checks for this itself, but
        // updateRamUsage writes to the views directly.
        if (homeFragment.getView() != null) {
            homeFragment.animateArc(R.id.dynamicArcView1, "FromRunnable");
            homeFragment.animateArc(R.id.dynamicArcView2, "FromRunnable");
            homeFragment.updateRamUsage();
        }

        // The rating prompt appears until the rate button has been pressed, at most once per
        // SystemHelper.ratingPromptIntervalMillis. The time is saved before the dialog is shown.
        if (!homeFragment.settings.isAlreadyRateButtonPressed()) {
            long currentTime = System.currentTimeMillis();
            AppPreferences prefs = new AppPreferences(homeFragment.getActivity());
            long timestamp = prefs.getRememberRatingAlert();
            long elapsedTime = currentTime - timestamp;
            if (elapsedTime > SystemHelper.ratingPromptIntervalMillis) {
                homeFragment.settings.setRememberRatingAlert(currentTime);
                SystemOptimizerUtils.showRatingDialog(
                        homeFragment.getActivity(), 0);
            }
        }
    }
}

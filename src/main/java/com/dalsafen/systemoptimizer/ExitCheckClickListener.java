/*
 * Handles the results dialog's button: it dismisses the dialog, then picks one of three outcomes
 * from state on the owner activity. Once the rating interval has passed, the rating prompt takes
 * precedence and the activity is not finished here. Otherwise the activity finishes only when
 * nothing is left to show.
 */
package com.dalsafen.systemoptimizer;

import android.app.AlertDialog;
import android.view.View;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.android.systemoptimizer.core.SystemHelper;
import com.android.systemoptimizer.util.AppPreferences;

class ExitCheckClickListener implements View.OnClickListener {
    final CleanResultRunnable outer;
    private final AlertDialog dialog;

    ExitCheckClickListener(CleanResultRunnable owner, AlertDialog dialog) {
        this.outer = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        long currentTimeMillis = System.currentTimeMillis();
        long lastAlertTime = new AppPreferences(this.outer.owner.activity).getRememberRatingAlert();
        // Example: with lastAlertTime 1,000 and now 5,000, elapsed is 4,000, which is compared
        // against the interval below.
        long elapsed = currentTimeMillis - lastAlertTime;
        // After the rating interval has passed, stores the time and shows the rating prompt,
        // where Back (choice 1) finishes the activity.
        if (elapsed > SystemHelper.ratingPromptIntervalMillis) {
            // The time is saved before the prompt, so a second click within the interval falls
            // through to the finish checks.
            this.outer.owner.activity.prefs.setRememberRatingAlert(currentTimeMillis);
            SystemOptimizerUtils.showRatingDialog(this.outer.owner.activity, 1);
        } else if (this.outer.owner.activity.showingDuplicates) {
            // In duplicate mode the activity closes only when scanItems is empty; any remaining
            // entry keeps it open.
            if (this.outer.owner.activity.scanItems.size() == 0) {
                this.outer.owner.activity.finish();
            }
        } else if (this.outer.owner.activity.junkInfo.junkCount == 0) {
            this.outer.owner.activity.finish();
        }
    }
}

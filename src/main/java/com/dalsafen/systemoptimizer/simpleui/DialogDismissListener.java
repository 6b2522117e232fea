/*
 * Click handler for a dialog button that always dismisses the dialog first. Then, unless the rate
 * button was already pressed according to stored preferences, it may open the rating dialog. The
 * last prompt time is read from a fresh AppPreferences but written through the activity's own
 * preferences object, reached via parent.owner.activity.
 */
package com.dalsafen.systemoptimizer.simpleui;

import android.app.AlertDialog;
import android.view.View;

import com.android.systemoptimizer.core.SystemHelper;
import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.android.systemoptimizer.util.AppPreferences;

class DialogDismissListener implements View.OnClickListener {
  final RateDialogHandler parent;
  private final AlertDialog dialog;

  DialogDismissListener(RateDialogHandler parent, AlertDialog dialog) {
    this.parent = parent;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    this.dialog.dismiss();
    // Once the rate button has been pressed, this handler shows no further rating prompt.
    if(!parent.owner.activity.preferences.isAlreadyRateButtonPressed()) {
      long now = System.currentTimeMillis();
      AppPreferences mypref= new AppPreferences(parent.owner.activity);
      long timeDiff = now - mypref
              .getRememberRatingAlert();
      // Prompts at most once per SystemHelper.ratingPromptIntervalMillis; the time is stored before the
      // dialog shows, so a second click within that span does nothing.
      if (timeDiff > SystemHelper.ratingPromptIntervalMillis) {
        parent.owner.activity.preferences.setRememberRatingAlert(now);
        SystemOptimizerUtils
                .showRatingDialog(parent.owner.activity, 0);
      }

      }
    }
  }

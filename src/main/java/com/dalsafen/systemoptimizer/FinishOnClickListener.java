/*
 * Dialog click handler that finishes the activity held by its ExitDialogHelper, whichever dialog
 * button was pressed.
 */
package com.dalsafen.systemoptimizer;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
    final ExitDialogHelper owner;

    FinishOnClickListener(ExitDialogHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int button) {
        this.owner.activity.finish();
    }
}

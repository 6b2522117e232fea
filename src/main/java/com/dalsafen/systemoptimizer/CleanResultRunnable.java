/*
 * Shows the clean result popup through ExitDialogHelper's activity, then replaces the click
 * handler of its positive button. getButton returns a button only after the dialog has been shown,
 * so showResult must show the dialog before returning it. Setting the listener on the button
 * itself overrides the default click that would dismiss the dialog, so ExitCheckClickListener
 * decides when it closes.
 */
package com.dalsafen.systemoptimizer;

import android.app.AlertDialog;

/**
 * The result popup after a direct clean (JunkDeleteTask). OK (ExitCheckClickListener) offers the
 * rating prompt at most once per SystemHelper.ratingPromptIntervalMillis, else finishes when no junk is
 * left; Exit finishes.
 */
class CleanResultRunnable implements Runnable {
    final ExitDialogHelper owner;

    CleanResultRunnable(ExitDialogHelper helper) {
        this.owner = helper;
    }

    @Override
    public void run() {
        AlertDialog dialog = owner.activity.showResult(new FinishOnClickListener(owner));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new ExitCheckClickListener(this, dialog));
    }
}

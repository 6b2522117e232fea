/*
 * Posted for ExitDialogHelper to show the activity's result dialog.
 */
package com.dalsafen.systemoptimizer;

import android.app.AlertDialog;

/**
 * The result popup after the SD-card tree access (RetryCleanTask → finishWork): OK
 * (RetryExitCheckClickListener) follows the same exit rule as CleanResultRunnable; Exit finishes.
 */
class RetryResultRunnable implements Runnable {
    final ExitDialogHelper owner;

    RetryResultRunnable(ExitDialogHelper helper) {
        this.owner = helper;
    }

    @Override
    public void run() {
        AlertDialog dialog = owner.activity.showResult(new FinishClickListener(owner.activity));
        // The positive button is given RetryExitCheckClickListener after showResult returns the
        // dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new RetryExitCheckClickListener(this, dialog));
    }
}

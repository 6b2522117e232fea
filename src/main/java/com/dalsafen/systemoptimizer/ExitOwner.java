package com.dalsafen.systemoptimizer;

import android.app.AlertDialog;

/**
 * The result popup after the SD-card tree access (RetryCleanTask → finishWork): OK
 * (ExitOnPurchaseClickListener) follows the same exit rule as ExitDialogOwner; Exit finishes.
 */
class ExitOwner implements Runnable {
    final ExitDialogHelper owner;

    ExitOwner(ExitDialogHelper helper) {
        this.owner = helper;
    }

    @Override
    public void run() {
        AlertDialog dialog = owner.activity.showResult(new FinishClickListener(owner.activity));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new ExitOnPurchaseClickListener(this, dialog));
    }
}

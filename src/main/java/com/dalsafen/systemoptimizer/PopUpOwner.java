/*
 * Runs on the UI thread for JunkFile and builds the exit confirmation on DialogOwner's activity.
 */
package com.dalsafen.systemoptimizer;

import android.app.AlertDialog;

import avee.app.android.cleaner.R;

/**
 * Back on the junk screen while junk is still listed: asks before leaving. Exit closes the popup
 * and finishes (DismissFinishClickListener), Cancel only closes it (DismissOnClickListener).
 */
class PopUpOwner extends DialogOwner implements Runnable {

    PopUpOwner(JunkFile junkFile) {
        super(junkFile);
    }

    @Override
    public void run() {
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(R.string.app_name)
                .setMessage(R.string.junk_exit_message).setPositiveButton(R.string.junk_exit, null)
                .setNegativeButton(R.string.cancel, null).show();
        // The listeners are attached after show through getButton, so a tap does not close the
        // dialog by itself; each listener dismisses it.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new DismissFinishClickListener(this, dialog));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new DismissOnClickListener(this, dialog));
    }
}

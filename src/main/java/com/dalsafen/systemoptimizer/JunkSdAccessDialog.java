/*
 * Builds the SD-card access prompt from a custom layout, with the delete task's activity as its
 * context.
 */
package com.dalsafen.systemoptimizer;

import android.app.AlertDialog;
import android.view.View;

import avee.app.android.cleaner.R;

/**
 * Asks for access to the SD card's folder tree when JunkDeleteTask could not delete some files
 * directly: JunkOpenTreeClickListener opens the picker (request 4), CancelDialogListener closes.
 */
class JunkSdAccessDialog {
    final JunkDeleteTask owner;

    JunkSdAccessDialog(JunkDeleteTask task) {
        this.owner = task;
    }

    void show() {
        // Inflated without a parent, because the dialog takes the view as its content.
        View view = owner.activity.getLayoutInflater().inflate(R.layout.junk_sd_access, null);
        // Created before the listeners are set, so each listener gets the dialog it must dismiss.
        AlertDialog dialog = new AlertDialog.Builder(owner.activity).setView(view).create();
        view.findViewById(R.id.junk_sd_open).setOnClickListener(new JunkOpenTreeClickListener(this, dialog));
        view.findViewById(R.id.junk_sd_cancel).setOnClickListener(new CancelDialogListener(this, dialog));
        dialog.show();
    }
}

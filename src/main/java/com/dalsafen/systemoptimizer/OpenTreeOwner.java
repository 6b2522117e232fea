/*
 * Runnable that MediaDeleteTask posts to the UI thread when the SD card is not writable; it shows
 * the access steps dialog.
 */
package com.dalsafen.systemoptimizer;

import android.app.AlertDialog;
import android.view.View;

import avee.app.android.cleaner.R;

/**
 * Tells the user that MediaDeleteTask needs access to the SD card: OPEN picks the card's root
 * (OpenTreeIntentListener), cancel closes the dialog.
 */
class OpenTreeOwner implements Runnable {
    final MediaDeleteTask owner;

    OpenTreeOwner(MediaDeleteTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        View view = owner.activity.getLayoutInflater().inflate(R.layout.steps_layout, null);
        AlertDialog dialog = new AlertDialog.Builder(owner.activity).create();
        dialog.setView(view);
        // Not cancelable, so neither Back nor a tap outside can close the dialog; only its two
        // buttons do.
        dialog.setCancelable(false);
        dialog.show();
        view.findViewById(R.id.give_permission).setOnClickListener(new OpenTreeIntentListener(this, dialog));
        view.findViewById(R.id.cancel).setOnClickListener(new DismissButtonListener(this, dialog));
    }
}

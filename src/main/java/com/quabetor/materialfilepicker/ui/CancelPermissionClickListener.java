/*
 * Closes the AlertDialog it was built with when its view is clicked; nothing else changes.
 */
package com.quabetor.materialfilepicker.ui;

import android.app.AlertDialog;
import android.view.View;

class CancelPermissionClickListener implements View.OnClickListener {
    final DirectoryFragment fragment;
    /**
     * Bound at construction, so each listener instance serves exactly one dialog.
     */
    private final AlertDialog dialog;

    CancelPermissionClickListener(DirectoryFragment directoryFragment, AlertDialog alertDialog) {
        this.fragment = directoryFragment;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        // Only closes the dialog; the fragment reference is kept but not used.
        dialog.dismiss();
    }
}

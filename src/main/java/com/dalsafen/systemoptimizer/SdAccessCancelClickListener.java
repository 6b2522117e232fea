/*
 * Cancel button of the SD-card access dialog that MediaDialogHost builds.
 */
package com.dalsafen.systemoptimizer;

import android.app.AlertDialog;
import android.view.View;

class SdAccessCancelClickListener implements View.OnClickListener {

    final MediaDialogHost host;
    /**
     * The dialog this button belongs to, closed on click.
     */
    private final AlertDialog dialog;

    SdAccessCancelClickListener(MediaDialogHost mediaDialogHost, AlertDialog dialog) {
        host = mediaDialogHost;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Only dismisses the dialog. The host is stored but never read here.
        dialog.dismiss();
    }
}

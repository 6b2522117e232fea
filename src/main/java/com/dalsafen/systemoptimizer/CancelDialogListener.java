/*
 * Click listener for a button in JunkSdAccessDialog's dialog that only dismisses the AlertDialog
 * it was built with and does nothing else.
 */
package com.dalsafen.systemoptimizer;

import android.app.AlertDialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {
    final JunkSdAccessDialog outer;

    private final AlertDialog dialog;

    CancelDialogListener(JunkSdAccessDialog owner, AlertDialog dialog) {
        this.outer = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}

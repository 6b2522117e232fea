/*
 * Cancel button of PermissionDialog: it closes the dialog it holds and clears the static
 * dialogShown flag.
 */
package com.dalsafen.systemoptimizer;

import android.view.View;

class PermissionCancelClickListener implements View.OnClickListener {

    final PermissionDialog outer;

    PermissionCancelClickListener(PermissionDialog dialog) {
        this.outer = dialog;
    }

    @Override
    public void onClick(View v) {
        // Clears the flag here, because getDialog().dismiss() skips PermissionDialog.dismiss.
        if (this.outer.getDialog() != null) {
            this.outer.getDialog().dismiss();
            PermissionDialog.dialogShown = false;
        }
    }
}

/*
 * Closes the pop-up's AlertDialog and then finishes the owner's activity.
 */
package com.dalsafen.systemoptimizer;

import android.app.AlertDialog;
import android.view.View;

class DismissFinishClickListener implements View.OnClickListener {
    final PopUpOwner outer;
    private final AlertDialog dialog;

    DismissFinishClickListener(PopUpOwner owner,
                               AlertDialog dialog) {
        this.outer = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed first so it is not left attached to the window of the finishing
        // activity.
        dialog.dismiss();
        outer.activity.finish();
    }
}

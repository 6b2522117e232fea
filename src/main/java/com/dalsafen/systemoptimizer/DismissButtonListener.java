/*
 * Click listener for an OpenTreeOwner dialog button that only dismisses the AlertDialog, with no
 * folder picker launch, unlike OpenTreeIntentListener.
 */
package com.dalsafen.systemoptimizer;

import android.app.AlertDialog;
import android.view.View;

class DismissButtonListener implements View.OnClickListener {
    final OpenTreeOwner outer;

    private final AlertDialog dialog;

    DismissButtonListener(OpenTreeOwner owner, AlertDialog dialog) {
        this.outer = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}

/*
 * Click listener for a DialogOwner's dialog button; pressing it only dismisses the AlertDialog
 * passed at construction, without calling the owner.
 */
package com.dalsafen.systemoptimizer;

import android.app.AlertDialog;
import android.view.View;

class DismissOnClickListener implements View.OnClickListener {
    final DialogOwner outer;
    private final AlertDialog dialog;

    DismissOnClickListener(DialogOwner owner, AlertDialog dialog) {
        this.outer = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}

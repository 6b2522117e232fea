/*
 * Dialog button handler that first asks the WhatsAppMediaFragment to refresh its selection and
 * then dismisses the AlertDialog it was built with.
 */
package com.dalsafen.systemoptimizer;

import android.app.AlertDialog;
import android.view.View;

class ActionDialogListener implements android.view.View.OnClickListener {
    final WhatsAppMediaFragment fragment;
    private final AlertDialog dialog;

    ActionDialogListener(final WhatsAppMediaFragment fragment, final AlertDialog dialog) {
        super();
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        this.fragment.refreshSelection();
        this.dialog.dismiss();
    }
}

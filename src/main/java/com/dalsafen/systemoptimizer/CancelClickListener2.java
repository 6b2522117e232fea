package com.dalsafen.systemoptimizer;

import android.app.AlertDialog;
import android.view.View;

class CancelClickListener2 implements View.OnClickListener {

    final MediaDialogHost host;
    private final AlertDialog dialog;

    CancelClickListener2(MediaDialogHost mediaDialogHost, AlertDialog dialog) {
        host = mediaDialogHost;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view2) {
        // Only dismisses the dialog. The host is stored but never read here.
        dialog.dismiss();
    }
}

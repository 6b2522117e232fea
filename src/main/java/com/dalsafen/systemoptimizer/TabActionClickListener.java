package com.dalsafen.systemoptimizer;

import android.app.AlertDialog;
import android.view.View;

class TabActionClickListener implements View.OnClickListener {

    final WhatsAppMediaContentSingleTab tab;
    private final AlertDialog dialog;

    TabActionClickListener(WhatsAppMediaContentSingleTab whatsapp, AlertDialog dialog) {
        tab = whatsapp;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The tab action runs first, and the dialog is dismissed afterwards on the same click.
        tab.performTabAction();
        dialog.dismiss();
    }
}

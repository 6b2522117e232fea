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
        // The selection summary is refreshed first, and the dialog is dismissed afterwards on the
        // same click.
        tab.refreshSelection();
        dialog.dismiss();
    }
}

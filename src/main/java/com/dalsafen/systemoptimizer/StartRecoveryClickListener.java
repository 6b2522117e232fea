package com.dalsafen.systemoptimizer;

import android.content.DialogInterface;

class StartRecoveryClickListener implements DialogInterface.OnClickListener {

    final WhatsAppMediaContentSingleTab tab;

    StartRecoveryClickListener(WhatsAppMediaContentSingleTab whatsapp) {
        tab = whatsapp;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Each press starts a new RecoveryWorker, with the same tab passed as both constructor
        // arguments.
        new RecoveryWorker(tab, tab).execute(new Void[0]);
    }
}

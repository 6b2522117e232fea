/*
 * Dialog button handler that only dismisses its dialog. It is built with a
 * WhatsAppMediaContentSingleTab but leaves that screen and its files untouched.
 */
package com.dalsafen.systemoptimizer;

import android.content.DialogInterface;

class SingleTabDeleteCancelListener implements DialogInterface.OnClickListener {

    final WhatsAppMediaContentSingleTab tab;

    SingleTabDeleteCancelListener(WhatsAppMediaContentSingleTab whatsapp) {
        tab = whatsapp;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only closes the dialog; the held tab reference is never read here.
        dialog.dismiss();
    }
}

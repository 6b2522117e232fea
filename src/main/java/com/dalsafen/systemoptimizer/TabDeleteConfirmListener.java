/*
 * Dialog button handler that starts deleting the tab's checked files in a TabDeleteTask; the
 * dialog itself is not dismissed here.
 */
package com.dalsafen.systemoptimizer;

import android.content.DialogInterface;

class TabDeleteConfirmListener implements DialogInterface.OnClickListener {

    final WhatsAppMediaContentSingleTab tab;

    TabDeleteConfirmListener(WhatsAppMediaContentSingleTab whatsapp) {
        tab = whatsapp;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Each press starts a new TabDeleteTask, with the same tab passed as both constructor
        // arguments.
        new TabDeleteTask(tab, tab).execute(new Void[0]);
    }
}

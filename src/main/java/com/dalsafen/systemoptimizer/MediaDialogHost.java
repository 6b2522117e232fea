/*
 * Posted to the UI thread for a TabDeleteTask: shows the SD-card access message on the task's tab
 * and wires the dialog's two buttons to the tree picker and to cancel.
 */
package com.dalsafen.systemoptimizer;

import android.app.AlertDialog;

import avee.app.android.cleaner.R;

/**
 * Explains that the SD card needs access: Open starts the tree picker for the tab, Cancel closes.
 */
class MediaDialogHost implements Runnable {

    final TabDeleteTask worker;

    MediaDialogHost(TabDeleteTask task) {
        worker = task;
    }

    @Override
    public void run() {
        AlertDialog dialog = WhatsAppManager.showMessage(worker.tab, worker.tab.getString(R.string.whatsapp_sd_access));
        // The same dialog is handed to both listeners so either one can close it.
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new OpenDocumentTreeClickListener(this, dialog));
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(new SdAccessCancelClickListener(this, dialog));
    }
}

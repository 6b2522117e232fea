/*
 * Posted to the UI thread by PageDeleteTask when the card root is not writable; it shows the
 * access message in the fragment's activity.
 */
package com.dalsafen.systemoptimizer;

import android.app.AlertDialog;

import avee.app.android.cleaner.R;

/**
 * Explains that the SD card needs access: Open starts the tree picker for the page, Cancel
 * closes.
 */
class PageAccessDialog implements Runnable {
    final PageDeleteTask task;

    PageAccessDialog(final PageDeleteTask task) {
        super();
        this.task = task;
    }

    @Override
    public void run() {
        AlertDialog dialog = WhatsAppManager.showMessage(task.fragment.getActivity(), task.fragment.getString(R.string.whatsapp_sd_access));
        // Open goes to PageOpenTreeClickListener, which starts the picker with request code 4 and
        // then closes this dialog.
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new PageOpenTreeClickListener(this, dialog));
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(new CancelDialogClickListener(this, dialog));
    }
}

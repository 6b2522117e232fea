/*
 * Open button of PageAccessDialog: it launches the system tree picker from the fragment, so the
 * pick comes back to the fragment's onActivityResult, and then closes the access dialog.
 */
package com.dalsafen.systemoptimizer;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

/**
 * Opens the system folder picker so the user can grant access to a document tree.
 */
class PageOpenTreeClickListener implements android.view.View.OnClickListener {
    final PageAccessDialog accessDialog;
    private final AlertDialog dialog;

    PageOpenTreeClickListener(final PageAccessDialog accessDialog, final AlertDialog dialog) {
        super();
        this.accessDialog = accessDialog;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        final Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");

            // The extras ask for multiple selection and local storage only; the flags ask for read
            // access that can be made persistent.
            intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
            intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            intent.putExtra("android.intent.extra.LOCAL_ONLY", true);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // The fragment's result handler must match request code 4.
            this.accessDialog.task.fragment.startActivityForResult(intent, 4);

            this.dialog.dismiss();

    }
}

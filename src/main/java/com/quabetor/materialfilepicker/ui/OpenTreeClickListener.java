/*
 * Open button of the storage-access steps dialog: it launches the system folder-tree picker for
 * local storage and closes the dialog.
 */
package com.quabetor.materialfilepicker.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

class OpenTreeClickListener implements View.OnClickListener {
    final DirectoryFragment fragment;
    private final AlertDialog dialog;

    OpenTreeClickListener(DirectoryFragment directoryFragment, AlertDialog alertDialog) {
        this.fragment = directoryFragment;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Request code 5 routes the picker result to DirectoryFragment.onActivityResult, which
        // resumes the pending action on success.
        fragment.startActivityForResult(intent, 5);

        // The dialog closes as soon as the picker is launched, whatever the picker's outcome.
        dialog.dismiss();
    }
}

package com.quabetor.materialfilepicker.ui;

import android.content.DialogInterface;

/**
 * Negative button: only dismisses the dialog and leaves the fragment unchanged.
 */
class DismissClickListener implements DialogInterface.OnClickListener {
    final DirectoryFragment fragment;

    DismissClickListener(DirectoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

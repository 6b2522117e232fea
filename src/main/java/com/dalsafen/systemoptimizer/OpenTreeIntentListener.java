/*
 * Launches the system folder picker (ACTION_OPEN_DOCUMENT_TREE) from the owner's activity with
 * request code 4, then dismisses the AlertDialog.
 */
package com.dalsafen.systemoptimizer;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

class OpenTreeIntentListener implements View.OnClickListener {
    final OpenTreeOwner outer;
    private final AlertDialog dialog;

    OpenTreeIntentListener(OpenTreeOwner owner, AlertDialog dialog) {
        this.outer = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The extras allow more than one choice and limit the picker to local storage, and the
        // flags ask for a readable, persistable grant on the returned tree URI.
        Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
        intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        intent.putExtra("android.intent.extra.LOCAL_ONLY", true);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The picker's result reaches the activity's onActivityResult with requestCode 4.
        this.outer.owner.activity.startActivityForResult(intent, 4);
        dialog.dismiss();
    }
}

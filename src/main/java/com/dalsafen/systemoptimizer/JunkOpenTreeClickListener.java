/*
 * Starts the system folder-tree picker from the junk screen's SD-card prompt and closes that
 * prompt.
 */
package com.dalsafen.systemoptimizer;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

class JunkOpenTreeClickListener implements View.OnClickListener {
    final JunkSdAccessDialog outer;
    private final AlertDialog dialog;

    JunkOpenTreeClickListener(JunkSdAccessDialog owner,
                          AlertDialog dialog) {
        this.outer = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // OPEN_DOCUMENT_TREE requires API 21 or later.
        Intent intent = new Intent(
                "android.intent.action.OPEN_DOCUMENT_TREE");
        intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
        // The persistable grant lets processActivityResult keep access across restarts through
        // takePersistableUriPermission.
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        // LOCAL_ONLY limits the picker to storage on the device.
        intent.putExtra("android.intent.extra.LOCAL_ONLY", true);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The owning activity's onActivityResult must handle request code 4.
        this.outer.owner.activity.startActivityForResult(intent, 4);
        // Dismissed after the launch; the result goes back to the activity, not to this dialog.
        dialog.dismiss();
    }
}

/*
 * Opens the system folder picker from the host's tab, asking for local-only results and
 * persistable read access, then closes the dialog the button sits in.
 */
package com.dalsafen.systemoptimizer;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

class OpenDocumentTreeClickListener implements View.OnClickListener {

    final MediaDialogHost host;
    private final AlertDialog dialog;

    OpenDocumentTreeClickListener(MediaDialogHost mediaDialogHost, AlertDialog dialog) {
        host = mediaDialogHost;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The picked tree comes back to the tab's onActivityResult with request code 4, not to
        // this listener.
        host.worker.tab.startActivityForResult(intent, 4);
        dialog.dismiss();
    }
}

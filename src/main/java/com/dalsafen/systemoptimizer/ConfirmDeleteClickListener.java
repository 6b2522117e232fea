/*
 * Dialog button handler that runs JunkFile.deleteSelected() on any press, whichever button index
 * is passed.
 */
package com.dalsafen.systemoptimizer;

import android.content.DialogInterface;

class ConfirmDeleteClickListener implements DialogInterface.OnClickListener {
    final JunkFile outer;

    ConfirmDeleteClickListener(JunkFile junkFile) {
        this.outer = junkFile;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.outer.deleteSelected();
    }
}

/*
 * Handles a dialog button by closing the media content screen it was built with; the dialog and
 * the button passed in are not used.
 */
package com.dalsafen.systemoptimizer;

import android.content.DialogInterface;

class FinishAfterDeleteListener implements DialogInterface.OnClickListener {
    final MediaContentActivity outer;

    FinishAfterDeleteListener(MediaContentActivity activity) {
        this.outer = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Finishes the activity regardless of the button id.
        this.outer.finish();
    }
}

/*
 * Handles a dialog click by finishing the MediaContentActivity given at construction, without
 * looking at the dialog it came from.
 */
package com.dalsafen.systemoptimizer;

import android.content.DialogInterface;

class FinishWhenEmptyListener implements DialogInterface.OnClickListener {
    final MediaContentActivity outer;

    FinishWhenEmptyListener(MediaContentActivity activity) {
        this.outer = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Finishes the activity whichever dialog button was pressed.
        this.outer.finish();
    }
}

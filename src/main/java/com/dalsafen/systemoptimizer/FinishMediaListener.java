package com.dalsafen.systemoptimizer;

import android.content.DialogInterface;

class FinishMediaListener implements DialogInterface.OnClickListener {
    final MediaContentActivity outer;

    FinishMediaListener(MediaContentActivity activity) {
        this.outer = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Finishes the activity whichever dialog button was pressed.
        this.outer.finish();
    }
}

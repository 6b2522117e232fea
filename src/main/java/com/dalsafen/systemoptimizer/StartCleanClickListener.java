package com.dalsafen.systemoptimizer;

import android.content.DialogInterface;

class StartCleanClickListener implements DialogInterface.OnClickListener {
    final MediaContentActivity outer;

    StartCleanClickListener(MediaContentActivity activity) {
        this.outer = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Creates a new CleanTask2 per click, because an AsyncTask can execute only once.
        CleanTask2 cct2 = new CleanTask2(this.outer);
        cct2.execute(new Void[0]);
    }
}

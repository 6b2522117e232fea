package com.dalsafen.systemoptimizer;

import android.content.DialogInterface;

class StartCleanClickListener implements DialogInterface.OnClickListener {
    final MediaContentActivity outer;

    StartCleanClickListener(MediaContentActivity activity) {
        this.outer = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Creates a new MediaDeleteTask per click, because an AsyncTask can execute only once.
        new MediaDeleteTask(this.outer).execute(new Void[0]);
    }
}

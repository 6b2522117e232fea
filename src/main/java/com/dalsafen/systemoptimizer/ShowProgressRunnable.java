package com.dalsafen.systemoptimizer;

import android.app.ProgressDialog;

import avee.app.android.cleaner.R;

class ShowProgressRunnable implements Runnable {
    final JunkDeleteTask outer;

    ShowProgressRunnable(JunkDeleteTask task) {
        this.outer = task;
    }

    @Override
    public void run() {
        // Builds JunkDeleteTask's progress dialog as a Runnable so it can be run on the UI thread.
        this.outer.progressDialog = new ProgressDialog(this.outer.context);
        this.outer.progressDialog.setTitle(this.outer.context.getResources().getString(R.string.app_name));
        this.outer.progressDialog.setMessage(this.outer.context.getResources().getString(R.string.waitwhilerecover));
        // Back presses can't close the dialog. Only DismissProgressRunnable dismisses it.
        this.outer.progressDialog.setCancelable(false);
        this.outer.progressDialog.show();
    }
}

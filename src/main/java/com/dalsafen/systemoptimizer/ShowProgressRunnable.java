package com.dalsafen.systemoptimizer;

import android.app.ProgressDialog;

import avee.app.android.cleaner.R;

class ShowProgressRunnable implements Runnable {
    final RecoverTask outer;

    ShowProgressRunnable(RecoverTask task) {
        this.outer = task;
    }

    @Override
    public void run() {
        // Builds RecoverTask's progress dialog as a Runnable so it can be run on the UI thread.
        this.outer.progressDialog = new ProgressDialog(this.outer.context);
        this.outer.progressDialog.setTitle(this.outer.context.getResources().getString(R.string.app_name));
        this.outer.progressDialog.setMessage(this.outer.context.getResources().getString(R.string.waitwhilerecover));
        // Back presses can't close the dialog. Only DismissProgressRunnable dismisses it.
        this.outer.progressDialog.setCancelable(false);
        this.outer.progressDialog.show();
    }
}

package com.dalsafen.systemoptimizer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import avee.app.android.cleaner.R;

/**
 * Runs media recovery off the UI thread behind a modal progress dialog, then redraws the tab.
 */
class RecoveryTask extends AsyncTask<Void, Void, Void> {

    final WhatsAppMediaContentSingleTab tab;
    private ProgressDialog progressDialog;
    private final int mode;
    private final int option;
    private final Intent intent;

    RecoveryTask(WhatsAppMediaContentSingleTab whatsapp, int mode, int option, Intent i) {
        tab = whatsapp;
        this.mode = mode;
        this.option = option;
        intent = i;
    }

    protected Void runRecovery(Void... recoveries) {
        // When the device check fails, recovery is skipped but the media list is still refreshed.
        if (FileUtils.isLollipop()) {
            WhatsAppMediaContentSingleTab.recoverMedia(tab, mode, option, intent);
        }
        tab.refreshMediaList();
        return null;
    }

    @Override
    protected void onPostExecute(Void v) {
        dismissAndFinish(v);
    }

    @Override
    protected void onPreExecute() {
        // Neither indeterminate nor cancelable, so it stays up until onPostExecute dismisses it.
        progressDialog = ProgressDialog.show(tab, tab.getString(R.string.app_name), tab.getString(R.string.waitwhilerecover), false, false);

    }

    protected void dismissAndFinish(Void v) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // onPostExecute already runs on the UI thread, so this posts or runs the redraw there.
        tab.runOnUiThread(new RecoveryFinishRunnable(this));

    }

    @Override
    protected Void doInBackground(final Void... params) {
        return runRecovery(params);
    }
}

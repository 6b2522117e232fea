/*
 * Runs after the SD-card tree has been picked. onPreExecute shows a modal dialog. doInBackground
 * delegates to deleteInBackground, which stores the access and deletes the tab's checked files.
 * onPostExecute then dismisses the dialog and queues the redraw through TabAccessRefreshRunnable.
 */
package com.dalsafen.systemoptimizer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import avee.app.android.cleaner.R;

/**
 * Saves the SD-card tree picked for the tab and deletes the checked files again, off the UI
 * thread behind a modal progress dialog, then redraws the tab.
 */
class TabAccessDeleteTask extends AsyncTask<Void, Void, Void> {

    final WhatsAppMediaContentSingleTab tab;
    private ProgressDialog progressDialog;
    /**
     * The activity-result values, kept so that saveTreeAccess can use them on the worker thread.
     */
    private final int requestCode;
    private final int resultCode;
    private final Intent intent;

    TabAccessDeleteTask(WhatsAppMediaContentSingleTab whatsapp, int requestCode, int resultCode, Intent i) {
        tab = whatsapp;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        intent = i;
    }

    /**
     * Runs on the worker thread, so it must not touch views; the redraw waits for
     * dismissAndFinish.
     */
    protected Void deleteInBackground(Void... params) {
        // When the device check fails, the tree is not saved but the files are still deleted.
        if (FileUtils.isLollipop()) {
            WhatsAppMediaContentSingleTab.saveTreeAccess(tab, requestCode, resultCode, intent);
        }
        tab.deleteSelected();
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
        tab.runOnUiThread(new TabAccessRefreshRunnable(this));

    }

    @Override
    protected Void doInBackground(final Void... params) {
        // All background work goes through deleteInBackground.
        return deleteInBackground(params);
    }
}

/*
 * Runs for JunkFile after an SD-card tree pick. It hands the pick result to processActivityResult
 * and then calls finishWork, both on the background thread, behind a dialog that onPostExecute
 * closes.
 */
package com.dalsafen.systemoptimizer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import avee.app.android.cleaner.R;

/**
 * Shows a progress dialog the user cannot cancel and runs the cleanup off the UI thread. The
 * dialog is dismissed in onPostExecute.
 */
class RetryCleanTask
        extends AsyncTask {
    /**
     * requestCode, resultCode and intent are the picker's result, passed on unchanged.
     */
    private final int requestCode;
    private final Intent intent;
    /**
     * The JunkFile activity; it is the context of the dialog and the target of both calls.
     */
    final JunkFile outer;
    private final int resultCode;
    private ProgressDialog progressDialog;

    RetryCleanTask(JunkFile junkFile, int requestCode, int resultCode,
              Intent intent) {
        this.outer = junkFile;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.intent = intent;
    }

    /**
     * Runs on the background thread. The activity result is processed only when
     * FileUtils.isLollipop() is true, but finishWork always runs.
     */
    protected Void runCleanup(Void[] params) {
        if (FileUtils.isLollipop()) {
            this.outer.processActivityResult(this.requestCode, this.resultCode, this.intent);
        }
        this.outer.finishWork();
        return null;
    }

    protected void dismissProgressDialog(Void result) {
        // progressDialog is assigned in onPreExecute, which runs before this.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        // runCleanup always returns null, so the cast is applied to null.
        dismissProgressDialog((Void) result);
    }

    @Override
    protected void onPreExecute() {
        // The arguments are context, title, message, indeterminate=false and cancelable=false.
        this.progressDialog = ProgressDialog.show(this.outer,
                this.outer.getString(R.string.loading), this.outer
                        .getString(R.string.pleasewait), false, false);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return runCleanup((Void[]) params);
    }
}

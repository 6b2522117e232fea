/*
 * Shows a blocking progress dialog, then on a worker thread applies the access result. If
 * PermissionRequestRunnable flagged a delete, it also removes the saved file. Back on the main
 * thread, it dismisses the dialog and hands the result dialog to ResumeDeleteFinishedRunnable.
 */
package com.quabetor.materialfilepicker.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import avee.app.android.cleaner.R;

import com.dalsafen.systemoptimizer.FileUtils;

/**
 * After an access result, applies the SD card selection on Lollipop and later. It then deletes
 * fileToDelete if deletePending is on and finally shows the result dialog.
 */
class ResumeDeleteTask extends AsyncTask<Void, Void, Void> {
    private final int requestCode;
    private final int resultCode;
    private final Intent data;
    final DirectoryFragment fragment;
    private ProgressDialog progressDialog;

    ResumeDeleteTask(DirectoryFragment fragment, int requestCode, int resultCode, Intent data) {
        this.fragment = fragment;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    protected void onPreExecute() {
        // Non-cancelable, so the dialog stays up until onResumeFinished dismisses it.
        progressDialog = ProgressDialog.show(fragment.getActivity(), fragment.getString(R.string.app_name), fragment.getString(R.string.waitwhilerecover), false, false);
    }

    @Override
    protected Void doInBackground(Void... path) {
        return resumeInBackground(path);
    }

    @Override
    protected void onPostExecute(Void result) {
        onResumeFinished(result);
    }

    protected Void resumeInBackground(Void... path) {
        // The access result is applied before the delete below, so access granted through the
        // picker is in place when deleteEntry runs.
        if (FileUtils.isLollipop()) {
            fragment.onPermissionResult(requestCode, resultCode, data);
        }

        // deletePending and fileToDelete are read here on the background thread.
        if (fragment.deletePending) {
            fragment.deleteEntry(fragment.fileToDelete);
        }
        return null;
    }

    /**
     * The progress dialog is dismissed before the result dialog is posted, so the two do not
     * overlap.
     */
    protected void onResumeFinished(Void result) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // onPostExecute already runs on the main thread, where runOnUiThread calls the runnable at
        // once rather than queuing it.
        fragment.getActivity().runOnUiThread(new ResumeDeleteFinishedRunnable(this));
    }
}

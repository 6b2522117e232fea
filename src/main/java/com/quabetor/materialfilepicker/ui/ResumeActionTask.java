/*
 * Applies a storage-access result off the main thread while a progress dialog the user cannot
 * cancel is shown. Back on the main thread, it retries the action that was stopped. All state is
 * read through the fragment: pendingAction selects the action and adapter.pendingFile its target,
 * so both must be set before this task starts.
 */
package com.quabetor.materialfilepicker.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import avee.app.android.cleaner.R;

import com.dalsafen.systemoptimizer.FileUtils;

/**
 * Like ResumeDeleteTask, applies the SD card access result in the background. Instead of deleting, it
 * then resumes the zip, unhide or rename that was waiting.
 */
class ResumeActionTask extends AsyncTask<Void, Void, Void> {
    private final int requestCode;
    private final int resultCode;
    private final Intent data;
    final DirectoryFragment fragment;
    private ProgressDialog progressDialog;

    ResumeActionTask(DirectoryFragment fragment, int requestCode, int resultCode, Intent data) {
        this.fragment = fragment;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    protected void onPreExecute() {
        // The final false makes the dialog non-cancelable, so it stays until applyPendingAction
        // dismisses it.
        progressDialog = ProgressDialog.show(fragment.getActivity(), fragment.getString(R.string.app_name), fragment.getString(R.string.waitwhilerecover), false, false);
    }

    @Override
    protected Void doInBackground(Void... path) {
        return resumeInBackground(path);
    }

    @Override
    protected void onPostExecute(Void result) {
        applyPendingAction(result);
    }

    protected Void resumeInBackground(Void... path) {
        // On versions before Lollipop the result is not applied, but the pending action is still
        // retried afterwards.
        if (FileUtils.isLollipop()) {
            // Called on the worker thread, so onPermissionResult runs off the main thread.
            fragment.onPermissionResult(requestCode, resultCode, data);
        }
        return null;
    }

    // Resumes the action that was waiting for storage access
    protected void applyPendingAction(Void result) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // With no adapter or no pending file the retry is skipped. pendingFile is not cleared
        // here.
        if (fragment.adapter != null) {
            if (fragment.adapter.pendingFile != null) {
                // The letters match those passed to showPermissionSteps: 'R' rename, 'Z' zip, 'U'
                // unhide; any other state does nothing. The resumed call repeats the write check,
                // so access still missing asks again.
                switch (fragment.pendingAction) {
                    case 'R':
                        fragment.adapter.renameFile(fragment.adapter.pendingFile);
                        break;
                    case 'Z':
                        fragment.adapter.zipFile(fragment.adapter.pendingFile);
                        break;
                    case 'U':
                        fragment.adapter.showFile(fragment.adapter.pendingFile);
                        break;
                }
            }
        }
    }
}

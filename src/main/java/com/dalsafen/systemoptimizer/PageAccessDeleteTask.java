/*
 * Runs after the user has picked an SD-card tree for WhatsAppMediaFragment. In the background it
 * stores the granted tree through saveTreeAccess and then deletes the fragment's checked files.
 * onPostExecute closes the progress dialog and refreshes the fragment through
 * PageAccessRefreshRunnable. The picker's request code, result code and result intent are passed
 * through unchanged.
 */
package com.dalsafen.systemoptimizer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import avee.app.android.cleaner.R;

/**
 * Saves the SD-card tree picked for the page and deletes the checked files again, off the UI
 * thread while a progress dialog blocks the screen.
 */
class PageAccessDeleteTask extends AsyncTask<Void, Void, Void> {
    final WhatsAppMediaFragment fragment;
    private final int requestCode;
    private final Intent intent;
    private final int resultCode;
    private ProgressDialog progressDialog;

    PageAccessDeleteTask(final WhatsAppMediaFragment fragment, final int requestCode, final int resultCode, final Intent intent) {
        super();
        this.fragment = fragment;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.intent = intent;
    }

    @Override
    protected Void doInBackground(final Void... params) {
        // Delegates to deleteInBackground, which always returns null, so onPostExecute always
        // receives null.
        return this.deleteInBackground(params);
    }

    @Override
    protected void onPostExecute(final Void result) {
        this.finishDelete(result);
    }

    @Override
    protected void onPreExecute() {
        // The last two arguments make the dialog determinate and not cancelable, so the user
        // cannot dismiss it while files are deleted.
        this.progressDialog = ProgressDialog.show(this.fragment.getActivity(), this.fragment.getString(R.string.app_name), this.fragment.getString(R.string.waitwhilerecover), false, false);
    }

    protected Void deleteInBackground(final Void... params) {
        // The tree is saved only when FileUtils.isLollipop() holds, but the files are deleted
        // either way.
        if (FileUtils.isLollipop()) {
            WhatsAppMediaFragment.saveTreeAccess(this.fragment, this.requestCode, this.resultCode, this.intent);
        }
        // The tree is stored before deleting, so the delete runs with the new access already in
        // place.
        this.fragment.deleteSelected();
        return null;
    }

    protected void finishDelete(final Void result) {
        // onPreExecute assigns the dialog before the background work starts.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
        // onPostExecute already runs on the UI thread, so the refresh runs at once; a fragment
        // detached meanwhile (the screen rotated or closed) has no screen left to refresh.
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().runOnUiThread(new PageAccessRefreshRunnable(this));
        }
    }
}

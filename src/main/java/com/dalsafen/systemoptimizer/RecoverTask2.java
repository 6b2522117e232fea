package com.dalsafen.systemoptimizer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import avee.app.android.cleaner.R;

/**
 * Runs recovery off the UI thread while a progress dialog blocks the screen.
 */
class RecoverTask2 extends AsyncTask<Void, Void, Void> {
    final WhatsAppMediaFragment fragment;
    private final int operation;
    private final Intent intent;
    private final int target;
    private ProgressDialog progressDialog;

    RecoverTask2(final WhatsAppMediaFragment fragment, final int operation, final int target, final Intent intent) {
        super();
        this.fragment = fragment;
        this.operation = operation;
        this.target = target;
        this.intent = intent;
    }

    @Override
    protected Void doInBackground(final Void... arg0) {
        return this.recoverInBackground(arg0);
    }

    @Override
    protected void onPostExecute(final Void result) {
        this.finishRecovery(result);
    }

    @Override
    protected void onPreExecute() {
        // The last two arguments make the dialog determinate and not cancelable, so the user
        // cannot dismiss it during recovery.
        this.progressDialog = ProgressDialog.show(this.fragment.getActivity(), this.fragment.getString(R.string.app_name), this.fragment.getString(R.string.waitwhilerecover), false, false);
    }

    protected Void recoverInBackground(final Void... arg0) {
        // Recovery runs only when FileUtils.isLollipop() holds, but the file list is reloaded
        // either way.
        if (FileUtils.isLollipop()) {
            WhatsAppMediaFragment.performRecovery(this.fragment, this.operation, this.target, this.intent);
        }
        this.fragment.reloadFiles();
        return null;
    }

    protected void finishRecovery(final Void result) {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
        // onPostExecute already runs on the UI thread, so the refresh runs at once; a fragment
        // detached meanwhile (the screen rotated or closed) has no screen left to refresh.
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().runOnUiThread(new RecoverFinishRunnable(this));
        }
    }
}

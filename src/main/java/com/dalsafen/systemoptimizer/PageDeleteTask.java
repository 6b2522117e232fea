/*
 * Deletes WhatsAppMediaFragment's checked files in the background. onPreExecute, doInBackground
 * and onPostExecute run in that order: the dialog is shown before the writable check and closed
 * whether or not the delete ran.
 */
package com.dalsafen.systemoptimizer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.wrapper.ScanCache;

import java.io.File;
import java.util.ArrayList;

/**
 * Deletes the page's checked files behind a progress dialog, then redraws the page. When the
 * second storage root (the SD card) cannot be written, it asks for access instead
 * (PageAccessDialog), and the page deletes after the grant.
 */
class PageDeleteTask extends AsyncTask<Void, Void, Boolean> {
    final WhatsAppMediaFragment fragment;
    /**
     * Captured at construction and used for the dialog, the writable test and the posts;
     * PageDeleteConfirmListener passes the fragment's current activity.
     */
    private final Activity activity;
    private ProgressDialog progressDialog;

    PageDeleteTask(final WhatsAppMediaFragment fragment, final Activity activity) {
        super();
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = ProgressDialog.show(activity, activity.getString(R.string.app_name), activity.getString(R.string.waitwhilerecover), false, false);
    }

    @Override
    protected Boolean doInBackground(final Void... params) {
        ArrayList<String> roots = ScanCache.getInstance().selectedPaths;
        // Tests roots.get(1), the second root; with a single root no access is asked for.
        if (roots.size() > 1 && FileUtils.isLollipop() && !FileUtils.testDirectoryWritable(new File(roots.get(1)), activity)) {
            activity.runOnUiThread(new PageAccessDialog(this));
            // Returning false makes onPostExecute only close the progress dialog, without a
            // refresh.
            return false;
        }
        fragment.deleteSelected();
        return true;
    }

    @Override
    protected void onPostExecute(final Boolean deleted) {
        progressDialog.dismiss();
        if (deleted) {
            activity.runOnUiThread(new PageRefreshRunnable(this));
        }
    }
}

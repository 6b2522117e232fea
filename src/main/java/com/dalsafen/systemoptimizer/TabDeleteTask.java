/*
 * Works in three steps: the progress dialog on the UI thread, then the writability check and
 * delete on a worker thread, then dismissal and an optional redraw on the UI thread.
 */
package com.dalsafen.systemoptimizer;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.wrapper.ScanCache;

import java.io.File;
import java.util.ArrayList;

/**
 * Deletes the tab's checked files behind a progress dialog, then redraws the tab. When the second
 * storage root (the SD card) cannot be written, it asks for access instead (MediaDialogHost), and
 * the tab deletes after the grant.
 */
class TabDeleteTask extends AsyncTask<Void, Void, Boolean> {

    final WhatsAppMediaContentSingleTab tab;
    private final Context context;
    private ProgressDialog progressDialog;

    TabDeleteTask(WhatsAppMediaContentSingleTab whatsapp, Context context) {
        tab = whatsapp;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = ProgressDialog.show(context, context.getString(R.string.app_name), context.getString(R.string.waitwhilerecover), false, false);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        ArrayList<String> roots = ScanCache.getInstance().selectedPaths;
        // Only the second selected root is checked. With a single root, or when
        // FileUtils.isLollipop() is false, the files are deleted at once.
        if (roots.size() > 1 && FileUtils.isLollipop() && !FileUtils.testDirectoryWritable(new File(roots.get(1)), context)) {
            tab.runOnUiThread(new MediaDialogHost(this));
            // false tells onPostExecute to skip the redraw, since the dialog posted above leads to
            // the later delete.
            return false;
        }
        tab.deleteSelected();
        return true;
    }

    @Override
    protected void onPostExecute(Boolean deleted) {
        // Dismissed for both outcomes.
        progressDialog.dismiss();
        if (deleted) {
            // The redraw runs only after a delete actually took place.
            tab.runOnUiThread(new TabRefreshRunnable(this));
        }
    }
}

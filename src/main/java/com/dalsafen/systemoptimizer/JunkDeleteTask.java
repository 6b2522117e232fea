/*
 * Runs the deletion of the junk screen's selected files on a background thread, posting the
 * progress dialog's show and dismiss to the UI thread around the blocking JunkFile.deleteFiles
 * call; onPostExecute then reads the pendingList that deleteFiles filled to choose between the
 * result popup and the SD-card access request.
 */
package com.dalsafen.systemoptimizer;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

/**
 * Deletes the junk screen's selected files off the UI thread behind a progress dialog. Files that
 * can't be deleted directly (an SD card without tree access) lead to JunkSdAccessDialog's request;
 * otherwise the result is shown.
 */
class JunkDeleteTask extends AsyncTask<Void, Void, Void> {
    final JunkFile activity;
    final Context context;
    ProgressDialog progressDialog;

    JunkDeleteTask(JunkFile junkFile) {
        this.activity = junkFile;
        this.context = junkFile;
    }

    @Override
    protected Void doInBackground(Void... params) {
        activity.runOnUiThread(new ShowProgressRunnable(this));
        // Blocks this worker thread until every selected file has been tried; each failure lands
        // in pendingList.
        activity.deleteFiles(activity.selectedList);
        activity.runOnUiThread(new DismissProgressRunnable(this));
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (activity.pendingList.isEmpty()) {
            new CleanResultRunnable(new ExitDialogHelper(activity)).run();
        } else {
            activity.refreshView();
            new JunkSdAccessDialog(this).show();
        }
    }
}

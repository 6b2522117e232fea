/*
 * Runs a file delete on a background thread behind a progress dialog that can't be cancelled.
 * onPreExecute shows the dialog. deleteInBackground decides whether to delete now or first post a
 * PermissionRequestRunnable. onDeleteFinished closes the dialog and, when the delete went ahead,
 * posts DeleteFinishedRunnable to show the result. The flags proceed and needsPermission carry
 * that decision from the worker thread to the main thread.
 */
package com.quabetor.materialfilepicker.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.wrapper.ScanCache;
import com.dalsafen.systemoptimizer.FileUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Deletes targetFile in the background. On Lollipop and later, it first checks write access to the
 * second selected storage path.
 */
class DeleteFileTask extends AsyncTask<Void, Void, Void> {
    /**
     * proceed decides whether the finish runnable runs; needsPermission records that an access
     * request was posted.
     */
    boolean proceed = true;
    boolean needsPermission = false;
    Context context;
    File targetFile;
    final DirectoryFragment fragment;
    /**
     * Filled from ScanCache when the task runs; index 1 is the storage tested for write access.
     */
    private ArrayList<String> storagePaths = new ArrayList<>();
    private ProgressDialog progressDialog;

    @Override
    protected Void doInBackground(Void... params) {
        // doInBackground and onPostExecute only forward to the methods named below.
        return deleteInBackground(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        onDeleteFinished(result);
    }

    public DeleteFileTask(DirectoryFragment fragment, Context ctx, File f) {
        this.fragment = fragment;
        this.context = ctx;
        targetFile = f;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Built from the fragment's activity, so the fragment must be attached when the task
        // starts.
        progressDialog = new ProgressDialog(fragment.getActivity());
        progressDialog.setTitle(fragment.getResources().getString(R.string.app_name));
        progressDialog.setMessage(fragment.getResources().getString(R.string.waitwhilerecover));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    protected Void deleteInBackground(Void... params) {
        // When the host activity's flag is set, the storage check is skipped and the file is
        // deleted at once; proceed stays true, so the result is shown.
        if (((FilePickerActivity) fragment.getActivity()).skipPermissionCheck)
            fragment.deleteEntry(targetFile);
        else {
            // The cached paths are copied into the task's own list before it is indexed.
            storagePaths.addAll(ScanCache.getInstance().selectedPaths);
            // proceed stays false while access is missing, so no delete and no finish runnable
            // happen.
            if (storagePaths.size() > 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                proceed = false;
                needsPermission = false;
                // Checks write access to the second path with the fragment's activity as the
                // context.
                if (!FileUtils.testDirectoryWritable(new File(storagePaths.get(1)), fragment.getActivity())) {
                    needsPermission = true;
                    // Posted to the main thread because this runs on the background worker.
                    fragment.getActivity().runOnUiThread(new PermissionRequestRunnable(this));
                } else {
                    fragment.deleteEntry(targetFile);
                    proceed = true;
                }

            } else {
                fragment.deleteEntry(targetFile);
            }
        }
        return null;
    }

    /**
     * The progress dialog always closes; the finish runnable runs only when the delete went ahead.
     */
    protected void onDeleteFinished(Void result) {
        super.onPostExecute(result);
        // onPostExecute runs on the main thread, so the dialog closes whatever the outcome.
        progressDialog.dismiss();
        if (proceed) {
            // Already on the main thread here, so runOnUiThread runs the runnable at once.
            fragment.getActivity().runOnUiThread(new DeleteFinishedRunnable(this));
        }
    }
}

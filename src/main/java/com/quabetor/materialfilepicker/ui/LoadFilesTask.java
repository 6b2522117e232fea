/*
 * Loads the fragment's filtered file list on a worker thread while a progress dialog is showing,
 * then stores the result in the fragment and redraws. AsyncTask runs the steps in order: the
 * dialog in onPreExecute, getFilteredFiles in doInBackground, and the result in onPostExecute. If
 * updateView throws, the redraw is retried by posting ApplyFilesRunnable to the activity's UI
 * thread.
 */
package com.quabetor.materialfilepicker.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import avee.app.android.cleaner.R;

import com.quabetor.materialfilepicker.utils.FileItem;

import java.util.List;

class LoadFilesTask extends AsyncTask<Void, Void, List<FileItem>> {
    private ProgressDialog progressDialog;
    final DirectoryFragment fragment;

    LoadFilesTask(DirectoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        // indeterminate and cancelable are both false, so the user cannot close the dialog;
        // applyLoadedFiles dismisses it.
        progressDialog = ProgressDialog.show(fragment.getActivity(), fragment.getString(R.string.app_name), fragment.getString(R.string.waitwhileloading), false, false);
    }

    @Override
    protected List<FileItem> doInBackground(Void... params) {
        return loadFilesInBackground(params);
    }

    @Override
    protected void onPostExecute(List<FileItem> files) {
        applyLoadedFiles(files);
    }

    protected List<FileItem> loadFilesInBackground(Void... params) {
        return fragment.getFilteredFiles();
    }

    protected void applyLoadedFiles(List<FileItem> files) {
        // Stored before drawing because the ApplyFilesRunnable retry reads fragment.fileObjects
        // rather than this argument.
        fragment.fileObjects = files;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        try {
            fragment.updateView(fragment.fileObjects);
        } catch (Exception e) {
            // The retry runs updateView again with the same list on the UI thread; an exception
            // there is not caught here.
            fragment.getActivity().runOnUiThread(new ApplyFilesRunnable(this));
        }
    }
}

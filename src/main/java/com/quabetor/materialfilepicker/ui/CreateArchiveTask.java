/*
 * Zips one file or folder into a .zip beside it on a background thread, choosing a name that does
 * not clash with an existing archive. The constructor fixes the source and target paths and builds
 * the progress dialog. onPreExecute shows the dialog, doInBackground runs
 * SystemOptimizerUtils.zipFolderToFile, and onPostExecute hands the result to showResult. On
 * success showResult reports the new archive to the owning adapter's listener and refreshes the
 * adapter. Either way it dismisses the dialog and shows a toast.
 */
package com.quabetor.materialfilepicker.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import avee.app.android.cleaner.R;

import com.android.common.view.FileProgressDialog;
import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.quabetor.materialfilepicker.utils.FileListUtils;

import java.io.File;

import org.apache.commons.io.FilenameUtils;

class CreateArchiveTask extends AsyncTask<Void, Integer, Boolean> {
    final FileListAdapter owner;
    Context context;
    String zipPath;
    String sourcePath;
    private ProgressDialog progressDialog;

    public CreateArchiveTask(FileListAdapter owner, Context context, File file) {
        this.owner = owner;
        this.context = context;
        this.sourcePath = file.getAbsolutePath();
        String fileName = file.getName();
        String directoryPath = FileListUtils.getParentPath(sourcePath);


        String baseName = "";
        // Folders keep their full name and files lose their extension: /sdcard/a/photo.jpg gives
        // /sdcard/a/photo.zip, and a folder named docs gives docs.zip.
        if (file.isDirectory()) {
            baseName = fileName;
        } else {
            baseName = FilenameUtils.removeExtension(fileName);
        }
        // A name that is only an extension, such as .nomedia, leaves an empty base after
        // removeExtension, so the full name plus the current milliseconds is used instead.
        if (baseName == null || baseName.isEmpty()) {
            baseName = fileName + System.currentTimeMillis();
        }
        String zipFileName = baseName + ".zip";
        zipPath = directoryPath + "/" + zipFileName;
        // Avoid overwriting an existing archive with the same name
        if (new File(zipPath).exists()) {
            baseName = baseName + "_" + System.currentTimeMillis();
            zipFileName = baseName + ".zip";
            zipPath = directoryPath + "/" + zipFileName;
        }
        progressDialog = FileProgressDialog.createProgressDialog(context, sourcePath, zipPath, fileName, zipFileName);
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog.setCancelable(false);
        progressDialog.show();
    }


    @SuppressLint("InlinedApi")
    @Override
    protected Boolean doInBackground(Void... params) {
        // Zips using the adapter's static context rather than the context passed to the
        // constructor.
        return SystemOptimizerUtils.zipFolderToFile(sourcePath, zipPath, FileListAdapter.context);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        showResult(success);
    }

    protected void showResult(Boolean success) {
        super.onPostExecute(success);
        progressDialog.dismiss();
        if (success) {
            File zipFile = new File(zipPath);
            // The listener hears about the archive only if the file is actually on disk, but the
            // adapter is refreshed on any success.
            if (zipFile.exists()) {
                owner.listener.onFileAdded(zipFile);
            }
            owner.notifyDataSetChanged();

            Toast.makeText(FileListAdapter.context, FileListAdapter.context.getResources().getString(R.string.arcv_create_success), 100).show();
        } else {
            Toast.makeText(FileListAdapter.context, FileListAdapter.context.getResources().getString(R.string.arcv_create_fail), 100).show();
        }
    }
}

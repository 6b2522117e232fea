/*
 * Deletes the files a MediaContentActivity has selected off the UI thread, then removes them from
 * the activity's list and reports the freed space. doInBackground first tests whether the SD-card
 * root can be written. If it cannot, it posts OpenTreeOwner and returns false, so onPostExecute
 * only closes the progress dialog. On success onPostExecute removes the recorded positions,
 * refreshes the list and any open preview, and shows the empty dialog when nothing is left.
 */
package com.dalsafen.systemoptimizer;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.Toast;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.android.systemoptimizer.ui.GalleryAdapter;
import com.android.systemoptimizer.util.FileItem;
import com.android.systemoptimizer.wrapper.ScanCache;
import com.android.systemoptimizer.wrapper.ScanItem;

import java.io.File;
import java.util.ArrayList;

/**
 * Deletes the selected files of a MediaContentActivity behind a progress dialog. When the SD card
 * is not writable it asks for access (OpenTreeOwner) instead, and the activity runs it again once
 * access is granted.
 */
class MediaDeleteTask extends AsyncTask<Void, Void, Boolean> {
    final MediaContentActivity activity;
    private ProgressDialog progressDialog;
    /**
     * Total in bytes of the files that were actually deleted, shown in the toast.
     */
    private long deletedSize;
    /** Positions of the deleted files, last first. */
    private final ArrayList<Integer> deleted = new ArrayList<Integer>();

    MediaDeleteTask(MediaContentActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = ProgressDialog.show(activity, activity.getString(R.string.app_name),
                activity.getString(R.string.waitwhilerecover), false, false);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        ArrayList<String> paths = ScanCache.getInstance().selectedPaths;
        // Entry 1 of selectedPaths is taken as the second storage root. With a single root, or
        // below API level 21, the writable test is skipped and deletion goes ahead.
        if (paths.size() > 1 && Build.VERSION.SDK_INT >= 21
                && !FileUtils.testDirectoryWritable(new File(paths.get(1)), activity)) {
            activity.runOnUiThread(new OpenTreeOwner(this));
            return false;
        }
        // Walks from the last position down, so deleted is filled in descending order.
        for (int i = activity.getCount() - 1; i >= 0; i--) {
            if (activity.isSelected(i)) {
                String path = activity.scanItems != null ? ((ScanItem) activity.scanItems.get(i)).name
                        : activity.fileItems.get(i).path;
                // The length is read before deleting, because the file has none afterwards; a
                // failed delete adds nothing to the total or to deleted.
                long size = new File(path).length();
                if (FileUtils.deleteFileOrDocument(new File(path), activity)) {
                    deletedSize += size;
                    deleted.add(i);
                }
            }
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean done) {
        progressDialog.dismiss();
        if (done) {
            activity.setResult(MediaContentActivity.RESULT_OK);
            // The lists are shown by the activity's views, so they change on the UI thread.
            for (int i : deleted) {
                if (activity.scanItems != null) {
                    activity.scanItems.remove(i);
                } else {
                    activity.fileItems.remove(i);
                }
            }
            Toast.makeText(activity, SystemOptimizerUtils.formatFileSize(deletedSize) + " "
                    + activity.getString(R.string.app_manager_mb_saved_space), Toast.LENGTH_SHORT).show();
            activity.refreshList();
            if (activity.scanItems != null && GalleryAdapter.slideAdapter != null) {
                // The open preview pages over the same list.
                GalleryAdapter.slideAdapter.notifyDataSetChanged();
            }
            if (activity.getCount() == 0) {
                activity.showEmptyDialog(new FinishAfterDeleteListener(activity));
            }
        }
    }
}

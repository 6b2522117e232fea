/*
 * onPreExecute shows a progress dialog that cannot be cancelled. doInBackground walks
 * fragment.pendingItems, deletes each selected file through FileUtils and adds its length to
 * fragment.freedBytes. It notes when a failed file lies under an external root on Lollipop or
 * later. onPostExecute dismisses the dialog, then either asks for a document tree under request
 * code 4 or starts RecoverFilesTask at once.
 */
package com.dalsafen.duplicatefilescleaner;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import avee.app.android.cleaner.R;

import com.dalsafen.systemoptimizer.FileUtils;

import java.io.File;

/**
 * Deletes the selected files of the fragment's tab and adds up the freed bytes. A file on an SD
 * card that cannot be deleted directly asks for the card's tree; otherwise RecoverFilesTask
 * reloads the list and shows the result.
 */
class DeleteFilesTask extends AsyncTask<Void, Void, Boolean> {

	final DuplicateFilesFragment fragment;
	private final Activity activity;
	private ProgressDialog progDiag;

	DeleteFilesTask(final DuplicateFilesFragment fragment, final Activity activity) {
		this.fragment = fragment;
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		progDiag = ProgressDialog.show(activity, activity.getString(R.string.app_name), activity.getString(R.string.waitwhilerecover), false, false);
	}

	@Override
	protected Boolean doInBackground(final Void... params) {
		// Reset on the background thread before counting, so the total covers only this run.
		fragment.freedBytes = 0;
		boolean needsTree = false;
		for (FileItem item : fragment.pendingItems) {
			if (!item.getSelected()) {
				continue;
			}
			File file = new File(item.getPath());
			// Read before deleting, because a deleted file reports a length of 0.
			long size = file.length();
			if (FileUtils.deleteFileOrDocument(file, activity)) {
				fragment.freedBytes += size;
			} else if (FileUtils.isLollipop() && FileUtils.getExternalRootFor(file, activity) != null) {
				needsTree = true;
			}
		}
		return needsTree;
	}

	@Override
	protected void onPostExecute(final Boolean needsTree) {
		progDiag.dismiss();
		if (needsTree) {
			// The answer comes back through the fragment's onActivityResult to RecoverFilesTask.
			Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
			// The persistable grant lets the chosen tree be kept for later deletes, along with
			// read and write access.
			intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION
					| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			// Request code 4 is the value the fragment's onActivityResult must match.
			fragment.startActivityForResult(intent, 4);
		} else {
			// Passes request code 0, RESULT_CANCELED and null data, since no picker was shown.
			new RecoverFilesTask(fragment, 0, Activity.RESULT_CANCELED, null).execute(new Void[0]);
		}
	}
}

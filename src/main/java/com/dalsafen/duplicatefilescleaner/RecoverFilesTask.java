/*
 * AsyncTask that runs file recovery behind a progress dialog. On the background thread it calls
 * DuplicateFilesFragment.recoverFile with the request code, result code and intent when
 * FileUtils.isLollipop is true, then refreshes the fragment's list in either case. When it
 * finishes, it dismisses the dialog and posts ShowRecoverResultRunnable to report the outcome.
 */
package com.dalsafen.duplicatefilescleaner;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import avee.app.android.cleaner.R;

import com.dalsafen.systemoptimizer.FileUtils;

class RecoverFilesTask extends AsyncTask {
	
	final DuplicateFilesFragment fragment;
	private final Intent data;
	private final int resultCode;
	private final int requestCode;
	
	RecoverFilesTask(final DuplicateFilesFragment fragment, final int requestCode, final int resultCode, final Intent data) {
		super();
		this.fragment = fragment;
		this.requestCode = requestCode;
		this.resultCode = resultCode;
		this.data = data;
	}
	
	private ProgressDialog progDiag;
	
	protected Void recover(final Void... parms) {
		
		if (FileUtils.isLollipop()) {
			DuplicateFilesFragment.recoverFile(fragment, requestCode, resultCode, data);
		}
		
		fragment.refreshList();
		fragment.getActivity().runOnUiThread(new RecoverIdleRunnable(this));
		return null;
	}
	
	@Override
	protected Object doInBackground(final Object[] parms) {
		return this.recover((Void[]) parms);
	}
	
	protected void onRecoverFinished(final Void result) {
		// The null check covers the case where onPreExecute did not leave a dialog.
		if (progDiag != null) {
			progDiag.dismiss();
		}
		fragment.getActivity().runOnUiThread(new ShowRecoverResultRunnable(this));
	}
	
	@Override
	protected void onPostExecute(final Object result) {
		onRecoverFinished((Void) result);
	}
	
	@Override
	protected void onPreExecute() {
		// Shown before the background work starts and not cancelable, so it stays up until
		// onRecoverFinished dismisses it.
		progDiag = ProgressDialog.show(fragment.getActivity(), fragment.getString(R.string.app_name), fragment.getString(R.string.waitwhilerecover), false, false);
	}
}

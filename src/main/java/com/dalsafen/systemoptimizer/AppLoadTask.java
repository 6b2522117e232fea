/*
 * Loads the app list off the UI thread for an AppListFragment while a progress dialog that cannot
 * be cancelled is shown. doInBackground calls the fragment's loadApps. On completion a non-empty
 * result goes to the fragment's showApps, while a null or empty result, or a display that throws,
 * detaches the fragment's list adapter.
 */
package com.dalsafen.systemoptimizer;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.AsyncTask;

import avee.app.android.cleaner.R;

import java.util.List;

/**
 * AppLoadTask is called to load the applications.
 */
class AppLoadTask extends AsyncTask<Void, Void, List<ApplicationInfo>> {

	Context context; ProgressDialog progressDialog;
	final AppListFragment owner;
	public AppLoadTask(AppListFragment mFragment, Context cntxt) {
		owner = mFragment;
		context = cntxt;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(context.getResources().getString(R.string.pleasewait));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	@Override
	protected List<ApplicationInfo> doInBackground(Void... params) {
		return owner.loadApps(context);
	}

	@Override
	protected void onPostExecute(List<ApplicationInfo> result) {
		showApps(result);

	}

	// show the loaded applications in the list
	protected void showApps(List<ApplicationInfo> result) {
		// The dialog is dismissed before any branch runs, so it closes on every outcome.
		progressDialog.dismiss();
		try {
			if(result != null && result.size() > 0)
			{
				owner.showApps(result);
			}
			else
			{
				owner.listView.setAdapter(null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			owner.listView.setAdapter(null);
		}

	}

}

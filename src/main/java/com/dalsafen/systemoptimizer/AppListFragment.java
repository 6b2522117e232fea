/*
 * Each tab builds its own ListView and reloads on every resume through AppLoadTask. That task
 * calls loadApps off the UI thread and hands the result to showApps. Tabs 1 and 2 filter the
 * running processes by the system flag; tab 3 reads AppListStore. Hibernating either opens the
 * app's Settings page after setting shared fields in SystemOptimizerUtils, or force-stops the app
 * through su and records it in the store before reloading.
 */
package com.dalsafen.systemoptimizer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.android.systemoptimizer.wrapper.ProcessEntry;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One tab of the hibernate screen: tabIndex 1 lists the running system apps, 2 the running user
 * apps, 3 the hibernated apps stored in AppListStore. The list reloads each time the tab resumes.
 */
public class AppListFragment extends Fragment {

	int tabIndex;
	ListView listView;

	/**
	 * The index goes into the arguments Bundle, so it is read back in onCreateView even after the
	 * fragment is recreated.
	 */
	static AppListFragment newInstance(int tabIndex) {
		AppListFragment fragment = new AppListFragment();
		Bundle args = new Bundle();
		args.putInt("tabIndex", tabIndex);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Set here, so loadApps relies on the view having been created first.
		tabIndex = getArguments().getInt("tabIndex");
		listView = new ListView(getActivity());
		return listView;
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshList();
	}

	void clearList() {
		listView.setAdapter(null);
	}

	void refreshList() {
		new AppLoadTask(this, getActivity()).execute();
	}

	/**
	 * Runs on AppLoadTask's worker thread.
	 */
	List<ApplicationInfo> loadApps(Context context) {
		List<ApplicationInfo> apps = new ArrayList<ApplicationInfo>();
		PackageManager pm = context.getPackageManager();
		// Covers tabs 1 and 2; every other index reads the stored list.
		if (tabIndex < 3) {
			Set<String> seen = new HashSet<String>();
			for (ProcessEntry item : SystemOptimizerUtils.getRunningAppInfos(context)) {
				try {
					ApplicationInfo app = pm.getApplicationInfo(item.packageName, 0);
					boolean system = (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
					// Tab 1 keeps system apps and tab 2 keeps the others. seen makes several
					// processes of one package yield a single row.
					if (system == (tabIndex == 1) && seen.add(app.packageName)) {
						apps.add(app);
					}
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
		} else {
			// Stored entries whose package is no longer installed are left out of the view but
			// stay in the store.
			for (AppEntry entry : new AppListStore(context).loadInstalledApps(context)) {
				try {
					apps.add(pm.getApplicationInfo(entry.getPackageName(), 0));
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		return apps;
	}

	void showApps(List<ApplicationInfo> apps) {
		listView.setAdapter(new AppListAdapter(this, getActivity(), apps));
	}

	/**
	 * Opens the app's Settings screen, where MyService presses Force stop and OK. Without the
	 * accessibility service the user is asked to turn it on instead.
	 */
	void hibernateApp(ApplicationInfo app) {
		if (!SystemOptimizerUtils.isAccessibilityServiceEnabled(getActivity())) {
			// The flag keeps a second permission dialog from stacking on the first.
			if (!PermissionDialog.dialogShown) {
				new PermissionDialog().show(((HibernateMainActivity) getActivity()).getSupportFragmentManager(), "permission");
			}
			return;
		}
		// Shared state is set before the Settings screen opens; the casts require the host to be a
		// HibernateMainActivity.
		SystemOptimizerUtils.deviceState = new AppEntry(app.packageName,
				app.loadLabel(getActivity().getPackageManager()).toString(), false, false);
		SystemOptimizerUtils.sortOrder = ((HibernateMainActivity) getActivity()).currentPage;
		SystemOptimizerUtils.isEnabled = true;
		startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + app.packageName)));
	}

	/**
	 * Stops the app through su and stores it as hibernated.
	 */
	void hibernateAppWithRoot(ApplicationInfo app) {
		try {
			Process su = Runtime.getRuntime().exec(new String[]{"su", "-c", "am force-stop " + app.packageName});
			// waitFor blocks until su exits, and only exit code 0 records the app.
			if (su.waitFor() == 0) {
				AppEntry killed = new AppEntry(app.packageName,
						app.loadLabel(getActivity().getPackageManager()).toString(), false, false);
				killed.setKilled(true);
				AppListStore store = new AppListStore(getActivity());
				List<AppEntry> list = store.loadInstalledApps(getActivity());
				// Walks backwards so removals don't shift entries not yet visited; a
				// case-insensitive match replaces any earlier entry for the package.
				for (int i = list.size() - 1; i >= 0; i--) {
					if (list.get(i).getPackageName().equalsIgnoreCase(app.packageName)) {
						list.remove(i);
					}
				}
				list.add(killed);
				store.saveInstalledApps(getActivity(), list);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The list is reloaded whether or not the stop succeeded.
		clearList();
		refreshList();
	}
}

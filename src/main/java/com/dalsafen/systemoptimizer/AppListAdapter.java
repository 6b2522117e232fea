/*
 * Shows a list of ApplicationInfo as rows with each app's label, package name and icon, and sends
 * row taps back to the owning AppListFragment. getView inflates a row or reuses one, keeping its
 * ViewHolder in the view's tag, and bindView fills the row and attaches a
 * HibernateRowClickListener that carries the row position and label. onItemClick branches on the
 * fragment's tabIndex. Below 3 it asks the fragment to hibernate the app, taking the root path
 * when RootHelper reports root. Otherwise it removes the app from the stored installed list,
 * launches it and clears the list.
 */
package com.dalsafen.systemoptimizer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import avee.app.android.cleaner.R;

import java.util.List;

class AppListAdapter extends BaseAdapter{
	final AppListFragment owner;
	private LayoutInflater inflater;
	/**
	 * Set from the constructor's raw List; getCount, getItem and bindView all index into it by
	 * position.
	 */
	List<ApplicationInfo> apps = null;
	Context context;
	public AppListAdapter(AppListFragment mAppListFragment,Context context, List apps) {
		owner = mAppListFragment;
		inflater = LayoutInflater.from(context);
		this.apps = apps;
		this.context = context;
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		try {
			// A newly inflated row stores its holder in the tag, and a recycled row reads it back,
			// so the tag must always hold a ViewHolder.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.hibernate_list_item, null);
				holder = new ViewHolder(this,convertView);
				bindView(holder,position);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
				bindView(holder,position);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	public void bindView(ViewHolder holder, int position) {
		try {
			PackageManager packageManager = context.getPackageManager();
			String label = apps.get(position).loadLabel(packageManager).toString();
			holder.appNameView.setText(label);
			String packageName = apps.get(position).packageName;
			holder.trafficView.setText(packageName);
			
			Drawable icon = apps.get(position).loadIcon(packageManager);
			holder.iconView.setImageDrawable(icon);
			holder.clickLayout.setOnClickListener(new HibernateRowClickListener(this,position,label));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	protected void onItemClick(Context mContext, int position, String label) {
		if(owner.tabIndex<3)
		{
			if (RootHelper.isRooted()) {
				owner.hibernateAppWithRoot(apps.get(position));
			}
			else
			{
				owner.hibernateApp(apps.get(position));
			}

		}
		else
		{
			AppListStore store = new AppListStore(owner.getActivity());
			AppEntry appEntry = null;
			/*
			 * Checking whether package is already exist or not
			 */
			List<AppEntry> installedApp = store.loadInstalledApps(owner.getActivity());
			// Package names are compared ignoring case and only the first match is removed. The
			// list is saved again even when nothing matched.
			if (installedApp.size() > 0) {
				for (int p = 0, itemsCount = installedApp.size(); p < itemsCount; ++p) {
					AppEntry mAppEntry = installedApp.get(p);
					if (mAppEntry.getPackageName().equalsIgnoreCase(apps.get(position).packageName))
					{	
						appEntry = mAppEntry;
						break;
					}
				}
				if (appEntry != null) {
					installedApp.remove(appEntry);
				}
				store.saveInstalledApps(owner.getActivity(), installedApp);
			}
			/*
			 * Launching Apps
			 */
			Intent appintent = owner.getActivity().getPackageManager().getLaunchIntentForPackage(apps.get(position).packageName);
			owner.startActivity(appintent);
			owner.clearList();
		}

	}


}

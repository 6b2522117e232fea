package com.dalsafen.systemoptimizer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import avee.app.android.cleaner.R;

/**
 * ViewHolder is class used to store all UI components which are needed to display application name, icon etc
 *
 */



class ViewHolder {
	final AppListAdapter adapter; LinearLayout clickLayout; TextView appNameView,trafficView;ImageView iconView;
	/**
	 * Looks up the row's views once, so rebinding a recycled row needs no further lookups.
	 * baseView must come from hibernate_list_item.
	 */
	public ViewHolder(AppListAdapter applicationAdapter,View baseView) {
		adapter = applicationAdapter;

		clickLayout = (LinearLayout) baseView.findViewById(R.id.clicklayout);
		appNameView = (TextView) baseView.findViewById(R.id.appname);
		trafficView = (TextView) baseView.findViewById(R.id.traffic);
		iconView = (ImageView) baseView.findViewById(R.id.applogo);

	}

}

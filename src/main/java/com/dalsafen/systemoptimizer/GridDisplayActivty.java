/*
 * Shows a grid of NotificationInfo entries from NotificationPrefsStore, with no title bar, keeping
 * only entries whose count is positive. loadApps builds a fresh list and adapter on each call.
 * AdapterResetReceiver is given this activity, registered in onCreate for the listener's broadcast
 * action and unregistered in onDestroy, so registration and release stay paired.
 */
package com.dalsafen.systemoptimizer;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Window;
import android.widget.GridView;

import avee.app.android.cleaner.R;

import com.dalsafen.notificationcleaner.NotificationGridAdapter;
import com.dalsafen.notificationcleaner.NotificationInfo;
import com.dalsafen.notificationcleaner.NotificationPrefsStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup opened by the notification widget: a grid of the saved apps that have pending
 * notifications, reloaded whenever the listener service broadcasts a change.
 */
public class GridDisplayActivty extends Activity {

	GridView gridView;
	private AdapterResetReceiver resetReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; requesting a window feature after content has been
		// added throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.notification_grid_activity);
		gridView = (GridView) findViewById(R.id.gridView);
		loadApps();

		resetReceiver = new AdapterResetReceiver(this);
		registerReceiver(resetReceiver, new IntentFilter("com.android.notificationcleaner.NOTIFICATION_LISTENER_EXAMPLE"));
	}

	/** Only apps with a count above 0 are shown; the icons are scaled to the screen density. */
	void loadApps() {
		List<NotificationInfo> list = new ArrayList<NotificationInfo>();
		for (NotificationInfo item : new NotificationPrefsStore(this).loadNotifications(this)) {
			if (item.getCount() > 0) {
				list.add(item);
			}
		}
		// The screen density, for example 2.0 on an xhdpi screen, is passed so that the adapter
		// can size icons.
		gridView.setAdapter(new NotificationGridAdapter(this, list, getResources().getDisplayMetrics().density));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(resetReceiver);
	}
}

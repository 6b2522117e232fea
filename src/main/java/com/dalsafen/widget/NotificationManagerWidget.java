package com.dalsafen.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import avee.app.android.cleaner.R;

import com.dalsafen.systemoptimizer.GridDisplayActivty;

/**
 * Home-screen widget that opens GridDisplayActivty when tapped, through a broadcast to itself.
 */
public class NotificationManagerWidget extends AppWidgetProvider {

	/*
	 * Override the AppWidgetProvider's onUpdate() method to define the
	 * AppWidgets update behaviour
	 */
	@Override
	public void onUpdate(Context mContext, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {

		// Rebuilds every instance of this provider, not only the ids passed in.
		for (int widgetId : appWidgetManager.getAppWidgetIds(new ComponentName(
				mContext, NotificationManagerWidget.class))) {

			RemoteViews remoteViews = new RemoteViews(
					mContext.getPackageName(),
					R.layout.noti_wiget_layout);

			Intent intent = new Intent(mContext,
					NotificationManagerWidget.class);
			// This action must match the one checked in onReceive; it is the only thing that marks
			// the click broadcast.
			intent.setAction("SHOW_POPUP");
			PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext,
					0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			remoteViews.setOnClickPendingIntent(R.id.widget_image,
					pendingIntent);

			appWidgetManager.updateAppWidget(widgetId, remoteViews);

		}
		super.onUpdate(mContext, appWidgetManager, appWidgetIds);
	}

	/*
	 * Override the BroadcastReceiver method onRecieve(), only if you want to
	 * implement f/w broadcasted intents or implement your own Optional:
	 * 
	 * To add click listener for whole widget or particular views
	 */
	@Override
	public void onReceive(Context mContext, Intent intent) {
		// The base class handles the standard widget broadcasts before the custom action is
		// checked.
		super.onReceive(mContext, intent);

		if (intent.getAction().equals("SHOW_POPUP")) {

			Intent intentWidget = new Intent(mContext, GridDisplayActivty.class);
			// NEW_TASK is needed because the start comes from a receiver context, not an activity.
			intentWidget.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intentWidget);
		}
	}

}

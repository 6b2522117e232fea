/*
 * Home-screen widget whose tap opens PopUpGameActivity. onUpdate binds every placed instance of
 * this provider, not just the ids passed in, to a broadcast back to this class carrying a custom
 * action. onReceive catches that action and starts the popup in a new task, then lets the base
 * class handle the standard widget broadcasts.
 */
package com.dalsafen.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import avee.app.android.cleaner.R;

import com.dalsafen.systemoptimizer.PopUpGameActivity;

public class GameBoosterWidget extends AppWidgetProvider
{

	@Override
	public void onUpdate(Context mContext,
			AppWidgetManager appWidgetManager, int[] appWidgetIds) {
	
		for (int widgetId : appWidgetManager.getAppWidgetIds(new ComponentName(
				mContext, GameBoosterWidget.class))) {

			RemoteViews remoteViews = new RemoteViews(
					mContext.getPackageName(),
					R.layout.widget_layout);

			Intent intent = new Intent(mContext,
					GameBoosterWidget.class);
			// onReceive matches this same action string. Request code 0 with FLAG_UPDATE_CURRENT
			// means all instances share one PendingIntent.
			intent.setAction("com.dalsafen.showpopupdialog");
			PendingIntent pendingIntent = PendingIntent.getBroadcast(
					mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			remoteViews.setOnClickPendingIntent(R.id.widget_image,
					pendingIntent);

			appWidgetManager.updateAppWidget(widgetId, remoteViews);

		}
		super.onUpdate(mContext, appWidgetManager, appWidgetIds);
	}
	
	@Override
	public void onReceive(Context mContext, Intent intent) {

	if (intent.getAction().equals("com.dalsafen.showpopupdialog")) {

		Intent popupIntent = new Intent(mContext, PopUpGameActivity.class);
		popupIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(popupIntent);
	}

		super.onReceive(mContext, intent);
	}

}

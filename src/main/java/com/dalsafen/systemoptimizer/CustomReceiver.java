/*
 * Wraps each received broadcast as the parcelable extra "intent" and hands it to TrackingService,
 * which unpacks it on its own worker thread.
 */
package com.dalsafen.systemoptimizer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CustomReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			Intent serviceIntent = new Intent(context, TrackingService.class);
			serviceIntent.putExtra("intent", intent);
			// A failure to start the service is printed and does not escape onReceive.
			context.startService(serviceIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

/*
 * Broadcast receiver that stops the owning DalsafenAppsParsingService when it gets the action
 * AdvertisementFetchTask sends. It calls stopSelf and also stopService with an explicit intent. If
 * either call throws, stopSelf is called again.
 */
package com.dalsafen.backgroundservices;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AppsParsingStopReceiver extends BroadcastReceiver {
	
	final DalsafenAppsParsingService service;
	
	AppsParsingStopReceiver(DalsafenAppsParsingService service) {
		this.service=service;		
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent.getAction().equals(
				"com.dalsafen.DalsafenAppsParsingService")) {

			try {		

				service.stopSelf();



				Intent stopIntent = new Intent(service.getBaseContext(), DalsafenAppsParsingService.class);


				context.stopService(stopIntent);


			} catch (Exception e) {

				service.stopSelf();

				e.printStackTrace();

			}

		}

	}

}

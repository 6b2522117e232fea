/*
 * Stops the owning AutoJunkclaculationService when the action broadcast at the end of
 * JunkCalculationRunnable.run arrives. Both stopSelf and an explicit stopService are used. When
 * either throws, the catch calls stopSelf once more before printing the trace.
 */
package com.dalsafen.backgroundservices;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// Receiver that stops the service once the calculation has finished
class AutoJunkServiceStopReceiver extends BroadcastReceiver {

	final AutoJunkclaculationService service;
	
	AutoJunkServiceStopReceiver(AutoJunkclaculationService service) {
		this.service=service;
	}


	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent.getAction().equals("com.dalsafen.AutoJunkclaculationService")) {

			try {		

				service.stopSelf();



				Intent stopIntent = new Intent(service.getBaseContext(), AutoJunkclaculationService.class);


				context.stopService(stopIntent);


			} catch (Exception e) {

				service.stopSelf();

				e.printStackTrace();

			}

		}

	}

}

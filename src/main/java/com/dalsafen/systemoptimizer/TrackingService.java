/*
 * Handles broadcasts forwarded by CustomReceiver on the IntentService worker thread. When the
 * wrapped intent has a "referrer" extra, it starts a ReferrerTask thread with that value. It also
 * passes the original broadcast to the Google Analytics CampaignTrackingReceiver.
 */
package com.dalsafen.systemoptimizer;

import android.app.IntentService;
import android.content.Intent;

import com.google.android.gms.analytics.CampaignTrackingReceiver;

import java.util.Random;

public class TrackingService extends IntentService{

	public TrackingService() {
		super("com.dalsafen.systemoptimizer.TrackingService");
	}
	@Override
	protected void onHandleIntent(Intent intent) {
		// Unwraps the broadcast that CustomReceiver stored under "intent".
		Intent broadcast = intent.getExtras().getParcelable("intent");
		if (broadcast != null) {
			try {	
				if (broadcast.hasExtra("referrer")) {
					String referrer = broadcast.getStringExtra("referrer");		
					new Thread(new ReferrerTask(this,referrer)).start();
					new CampaignTrackingReceiver().onReceive(this,broadcast);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	long randomDelay() {
		Random random = new Random();
		// nextDouble is below 1, so the result lies from 0 up to but not including 1234567.
		return (long) (1234567L * random.nextDouble());
	}

}

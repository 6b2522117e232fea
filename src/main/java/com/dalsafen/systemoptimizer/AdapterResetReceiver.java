/*
 * On any broadcast it receives, detaches the activity's grid adapter and then calls the activity's
 * loadApps, so the grid empties before it is filled again.
 */
package com.dalsafen.systemoptimizer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AdapterResetReceiver extends BroadcastReceiver {

	final GridDisplayActivty activity;
	AdapterResetReceiver(GridDisplayActivty Activity) {
		activity = Activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		// Clear the grid before loading its contents again.
		activity.gridView.setAdapter(null);
		activity.loadApps();
	}


}

/*
 * Runs an AppChecker that watches the foreground app: nothing happens when this app is in front,
 * and for any other app ForegroundResetListener resets that app's stored count. onCreate registers
 * a receiver for the stop action and then starts the checker; onDestroy stops the checker and
 * unregisters the receiver. start is called on a plain instance only to send startService.
 */
package com.dalsafen.notificationcleaner;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.rvalerio.fgchecker.AppChecker;

public class ForegroundAppService_Noti extends Service {

	private AppChecker appChecker;
	/**
	 * Built from Package.toString(), not getName(), so the action holds that method's full text
	 * followed by .stop; any sender must build it the same way.
	 */
	private static final String stopAction = ForegroundAppService_Noti.class.getPackage() + ".stop"; 
	private BroadcastReceiver stopReceiver; 
 
	public void start(Context context) {
		
		Intent intent = new Intent(context, ForegroundAppService_Noti.class);
		context.startService(intent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate(); 
		registerStopReceiver();
		startAppChecker();
	
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopAppChecker();
		unregisterStopReceiver();
		stopSelf();
	}
 
	private void startAppChecker() {
	
		appChecker = new AppChecker();
		appChecker.when(this.getPackageName(), new EmptyForegroundListener(this))
		.other(new ForegroundResetListener(this))
		.timeout(4500)
		.start(this);
	}
	
	private void stopAppChecker() {
		// appChecker is set only in onCreate, so this depends on onCreate having run.
		appChecker.stop();
	}

	private void registerStopReceiver() {
		stopReceiver = new StopServiceReceiver(this);
		registerReceiver(stopReceiver, new IntentFilter(stopAction));
	}

	private void unregisterStopReceiver() {
		unregisterReceiver(stopReceiver);
	}

 
}

/*
 * Watches which app is in the foreground for as long as the service lives. Reports for this app go
 * to OwnAppForegroundListener and reports for others go to ForegroundAppListener. onCreate
 * registers the stop-action receiver before checking starts, and onDestroy undoes both in reverse
 * order. Broadcasting the stop action makes StopServiceReceiver call stopSelf.
 */
package com.android.systemoptimizer.util;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.rvalerio.fgchecker.AppChecker;

public class ForegroundToastService extends Service {

	/**
	 * The action string is built from the Package object's toString, so it is "package " followed
	 * by the package name, then ".stop".
	 */
	private static final String STOP_ACTION = ForegroundToastService.class
			.getPackage() + ".stop";
	private AppChecker appChecker;
	private BroadcastReceiver stopReceiver;

	public static void start(Context ctx) {
		Intent i = new Intent(ctx, ForegroundToastService.class);
		ctx.startService(i);
	}

	public static void stop(Context ctx) {
		Intent i = new Intent(ctx, ForegroundToastService.class);
		ctx.stopService(i);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		registerStopReceiver();
		startChecking();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopChecking();
		unregisterStopReceiver();
		stopSelf();
	}

	private void startChecking() {
		appChecker = new AppChecker();
		appChecker.when(getPackageName(), new OwnAppForegroundListener(this))
				.other(new ForegroundAppListener(this)).timeout(5000)
				.start(this);
	}

	private void stopChecking() {
		appChecker.stop();
	}

	private void registerStopReceiver() {
		stopReceiver = new StopServiceReceiver(this);
		registerReceiver(stopReceiver, new IntentFilter(STOP_ACTION));
	}

	private void unregisterStopReceiver() {
		unregisterReceiver(stopReceiver);
	}

}

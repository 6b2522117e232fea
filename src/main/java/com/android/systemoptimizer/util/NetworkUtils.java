/*
 * Reports whether any network is connected or connecting, using the active network from
 * ConnectivityManager. No active network, or any exception while asking, yields false.
 */
package com.android.systemoptimizer.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

	public static final boolean isNetworkAvailable(Context context) {
		boolean state = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = cm.getActiveNetworkInfo();
			state = ni != null ? ni.isConnectedOrConnecting() : false;

		} catch (Exception e) {
			System.out.println("Network error");
			e.printStackTrace();

		}
		return state;
	}

}

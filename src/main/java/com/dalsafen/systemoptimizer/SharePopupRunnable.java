/*
 * Shows the share popup from SliderHomeFragment and records the given version code in the
 * preferences.
 */
package com.dalsafen.systemoptimizer;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.android.systemoptimizer.util.AppPreferences;

class SharePopupRunnable implements Runnable {

	final SliderHomeFragment fragment;

	private final int versionCode; private final AppPreferences preferences;
	SharePopupRunnable(SliderHomeFragment mainFragment,  int installed, AppPreferences mAppPreferences) {
		fragment = mainFragment;
		versionCode = installed;
		preferences = mAppPreferences;
	}

	@Override
	public void run(){
		// Drops any other pending post of the fragment's runnable on its handler, so queued
		// repeats of it do not run.
		fragment.sharePopupHandler.removeCallbacks(fragment.sharePopupRunnable);

		// versionCode goes to the share popup and is then stored through setAppVersion on the given
		// AppPreferences.
		SystemOptimizerUtils.showSharePopup(fragment.getActivity(),versionCode);			
		preferences.setAppVersion(versionCode); 
	}
}

package com.dalsafen.systemoptimizer;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.android.systemoptimizer.util.AppPreferences;

class SharePopupRunnable implements Runnable {

	final SliderHomeFragment fragment;

	private final int position; private final AppPreferences callback;
	SharePopupRunnable(SliderHomeFragment mainFragment,  int pos, AppPreferences mAppPreferences) {
		fragment = mainFragment;
		position = pos;
		callback = mAppPreferences;
	}

	@Override
	public void run(){
		fragment.sharePopupHandler.removeCallbacks(fragment.sharePopupRunnable);

		// position goes to the share popup and is then stored through setAppVersion on the given
		// AppPreferences.
		SystemOptimizerUtils.showSharePopup(fragment.getActivity(),position);			
		callback.setAppVersion(position); 
	}
}

package com.dalsafen.systemoptimizer;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.android.systemoptimizer.util.AppPreferences;

class DeferredRemovalRunnable implements Runnable {

	final ActivityHelper fragment;

	private final int position; private final AppPreferences callback;
	DeferredRemovalRunnable(ActivityHelper mainFragment,  int pos, AppPreferences mAppPreferences) {
		fragment = mainFragment;
		position = pos;
		callback = mAppPreferences;
	}

	@Override
	public void run(){
		fragment.removalHandler.removeCallbacks(fragment.removalRunnable); // Stop pending removal task.

		// position goes to the share popup and is then stored through setAppVersion on the given
		// AppPreferences.
		SystemOptimizerUtils.showSharePopup(fragment.getActivity(),position);			
		callback.setAppVersion(position); 
	}
}

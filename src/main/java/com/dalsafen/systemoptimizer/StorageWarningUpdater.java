/*
 * Shows or hides the home fragment's cache warning by comparing cacheInfo.totalSize with 2 × 100 ×
 * 1024 × 1024 = 209,715,200 bytes.
 */
package com.dalsafen.systemoptimizer;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;

class StorageWarningUpdater implements Runnable {

	final SliderHomeFragment fragment;

	StorageWarningUpdater(SliderHomeFragment mainFragment) {
		fragment = mainFragment;
	}



	@Override
	public void run() {
		// At or above the limit, the size is shown in bold red with a rotate animation and pending
		// posts of warningRunnable are removed. Below it, the warning is hidden and
		// warningRunnable is posted again after 2000 ms.
		if (fragment.cacheInfo.totalSize >= (2L * 100L * 1024L * 1024L)) {// 200mb
			fragment.warningView.setVisibility(View.VISIBLE);
			fragment.sizeTextView.setText(SystemOptimizerUtils.formatFileSize(fragment.cacheInfo.totalSize));
			fragment.sizeTextView.setTypeface(null, Typeface.BOLD);
			fragment.sizeTextView.setTextColor(Color.RED);
			fragment.labelTextView.setTextColor(Color.RED);
			RotateAnimation rotate=(RotateAnimation) AnimationUtils.loadAnimation(fragment.getActivity(), R.drawable.rotate);
			fragment.sizeTextView.setAnimation(rotate);
			fragment.handler.removeCallbacks(fragment.warningRunnable);
		} else {
			fragment.warningView.setVisibility(View.GONE);
			fragment.labelTextView.setTextColor(Color.BLACK);
			fragment.handler.postDelayed(fragment.warningRunnable,2000);
		}

	}
}

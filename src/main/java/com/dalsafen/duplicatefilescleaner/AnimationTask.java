/*
 * Each run lights the first scanIndex + 1 of the five dots, dims the rest, then advances the
 * shared static index. Repeated runs therefore light one more dot each time and then start over.
 * It touches views, so it must run on the UI thread.
 */
package com.dalsafen.duplicatefilescleaner;

import android.widget.ImageView;

/**
 * One step of the scanning dots: lights the dots up to scanIndex, dims the rest, and moves on.
 */
class AnimationTask implements Runnable {

	final ScanningClass activity;

	AnimationTask(final ScanningClass activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ImageView[] dots = {activity.dotOne, activity.dotTwo, activity.dotThree, activity.dotFour, activity.dotFive};
		for (int i = 0; i < dots.length; i++) {
			dots[i].setAlpha(i <= ScanningClass.scanIndex ? 1f : 0.3f);
		}
		// When scanIndex is 4, all five dots are lit and the index wraps to 0.
		ScanningClass.scanIndex = (ScanningClass.scanIndex + 1) % dots.length;
	}
}

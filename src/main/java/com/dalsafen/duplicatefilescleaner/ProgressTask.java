/*
 * Sleeps 300 ms between posts, so an animation step reaches the UI about three times a second, and
 * the loop ends by itself once ScanTask sets scanFinished.
 */
package com.dalsafen.duplicatefilescleaner;

import android.os.Handler;

/**
 * Posts the dot animation to the UI thread at a fixed pace until the scan has finished.
 */
class ProgressTask implements Runnable {

	final ScanningClass activity;
	private final Handler handler;

	ProgressTask(final ScanningClass activity, final Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		while (!activity.scanFinished) {
			handler.post(activity.animationTask);
			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
				// An interrupt ends the loop at once, even before the scan finishes.
				return;
			}
		}
	}
}

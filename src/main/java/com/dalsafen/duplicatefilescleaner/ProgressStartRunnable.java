/*
 * Posted to the UI thread by ScanTask so that startProgressThread runs there.
 */
package com.dalsafen.duplicatefilescleaner;

class ProgressStartRunnable implements Runnable {

	final ScanningClass activity;

	ProgressStartRunnable(final ScanningClass activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.startProgressThread();
	}
}

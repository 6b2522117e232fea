/*
 * Runnable that RecoverFilesTask posts after refreshing; run does nothing.
 */
package com.dalsafen.duplicatefilescleaner;

class RecoverIdleRunnable implements Runnable {
	
	final RecoverFilesTask task;
	
	RecoverIdleRunnable(final RecoverFilesTask task) {
		this.task = task;
	}

	@Override
	public void run() {}
}

/*
 * Wraps the service's runScan as a Runnable, for example for a delayed post. It keeps a strong
 * reference to the service until it is dropped.
 */
package com.dalsafen.backgroundservices;

class DelayedScanRunnable implements Runnable {

	final AutoJunkclaculationService service;
	
	DelayedScanRunnable(AutoJunkclaculationService service) {
		this.service=service;
	}


	/**
	 * Delegates to service.runScan(); the runnable holds nothing but the service.
	 */
	@Override
	public void run() {
		service.runScan();
	}

}

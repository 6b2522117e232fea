/*
 * Wraps the service's startScan as a Runnable that can be posted or scheduled. It keeps a strong
 * reference to the service until it is dropped.
 */
package com.dalsafen.backgroundservices;

class StartScanRunnable implements Runnable {

	final AutoJunkclaculationService service;
	
	StartScanRunnable(AutoJunkclaculationService service) {
		this.service=service;
	}


	/**
	 * Delegates to service.startScan(); the runnable holds nothing but the service.
	 */
	@Override
	public void run() {
		service.startScan();
	}

}

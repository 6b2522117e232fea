package com.dalsafen.backgroundservices;

class AutoJunkPrimaryRunnable implements Runnable {

	final AutoJunkclaculationService service;
	
	AutoJunkPrimaryRunnable(AutoJunkclaculationService service) {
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

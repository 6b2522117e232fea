package com.dalsafen.backgroundservices;

class AutoJunkSecondaryRunnable implements Runnable {

	final AutoJunkclaculationService service;
	
	AutoJunkSecondaryRunnable(AutoJunkclaculationService service) {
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

/*
 * Invalidates the view, then reposts itself every 1000 / frameRate ms, e.g. 50 ms at frameRate 20.
 */
package com.dalsafen.duplicatefilescleaner;

class RadarRedrawRunnable implements Runnable {
	
	final RadarView view;
	
	RadarRedrawRunnable(final RadarView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.invalidate();
		view.handler.postDelayed(this, 1000 / view.frameRate);
	}
}

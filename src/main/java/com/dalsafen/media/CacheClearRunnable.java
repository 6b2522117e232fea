/*
 * Delayed callback that empties both of the owner's bitmap caches.
 */
package com.dalsafen.media;

class CacheClearRunnable implements Runnable {

	final ImageLoader owner;

	CacheClearRunnable(ImageLoader owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.clearCache();
	}

}

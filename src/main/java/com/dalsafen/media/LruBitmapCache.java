/*
 * Access-ordered map of strongly held bitmaps; past ten entries, the least recently used one moves
 * into the shared soft-reference cache.
 */
package com.dalsafen.media;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

// LRU cache
class LruBitmapCache extends LinkedHashMap<String, Bitmap> {	
	
	final ImageLoader owner;

	LruBitmapCache(ImageLoader owner, int initialCapacity, float loadFactor, boolean accessOrder) {
		super(initialCapacity, loadFactor, accessOrder);
		this.owner = owner;
	}
	
	@Override
	protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
		// Checked after each put, so size reaches 11 before eviction brings it back to ten.
		if (size() > 10) {
			// Entries push-out of cache get moved to soft reference cache
			ImageLoader.sharedBitmapCache.put(
					eldest.getKey(), 
					new SoftReference<Bitmap>(eldest.getValue()));
			return true;
		}
    	return false;
	}
	
}

/*
 * Load states; showBitmap treats any state except CORRECT as permission to draw.
 */
package com.dalsafen.media;

public enum LoadState {
    NO_ASYNC_TASK, 
	NO_DOWNLOADED_DRAWABLE, 
	CORRECT
}

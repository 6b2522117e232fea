/*
 * Loads thumbnails into ImageViews. display first checks a ten-entry LRU map, then a shared
 * soft-reference map filled by its evictions. On a miss it starts an ImageLoadTask whose
 * placeholder ties the view to that task. Each request pushes back a ten-second timer that empties
 * both caches. Context, size and the large-thumb flag are set per call and read by running tasks.
 */
package com.dalsafen.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class ImageLoader {

	int thumbWidth, thumbHeight;
	/**
	 * Only compared with CORRECT in showBitmap; any other value lets a task draw into a view whose
	 * placeholder it no longer owns.
	 */
	LoadState loadState = LoadState.NO_ASYNC_TASK;
	boolean useLargeThumbs = false;

	/**
	 * Static, so every loader shares it; its referents may be collected by the garbage collector
	 * at any time.
	 */
	static final ConcurrentHashMap<String, SoftReference<Bitmap>> sharedBitmapCache = 
			new ConcurrentHashMap<String, SoftReference<Bitmap>>(5);
	private final HashMap<String, Bitmap> memoryCache =
			new LruBitmapCache(this, 5, 0.75f, true);
	
	/**
	 * Bound to the Looper of the creating thread, which must have one.
	 */
	private final Handler handler = new Handler();
	private final Runnable clearCacheTask = new CacheClearRunnable(this);

	Context context;
	
	public void display(Context context, String path, ImageView imageView, boolean useLargeThumbs) {
		this.context = context;
		this.useLargeThumbs = useLargeThumbs;
	    resetCacheTimer();
	    // A null path skips the cache and goes to startLoad, which clears the view.
	    Bitmap bitmap = path == null ? null : getBitmapFromCache(path);
	    if(bitmap == null) {
	    	startLoad(path, imageView);
	    } else {	    	
	    	// Setting the bitmap replaces any placeholder, so a late result from the old task is
	    	// not shown.
	    	isLoadNeeded(path, imageView); // Cancels ongoing task if item has changed
	    	imageView.setImageBitmap(bitmap);
	    }
	}

	private void startLoad(String path, ImageView imageView) {
	    
	    if(path == null) { // No path: clear the view
	        imageView.setImageDrawable(null);
	        return;
	    }

    	// The placeholder is set before execute so isLoadNeeded and showBitmap can find this task
    	// through the view.
    	if(isLoadNeeded(path, imageView)) {
    		ImageLoadTask loadTask = new ImageLoadTask(this, imageView);            
            imageView.setImageDrawable(new AsyncDrawable(loadTask));
            imageView.setMinimumHeight(156);
            loadTask.execute(path);
	    }
	}

	/**
	 * Returns false only when the view's task has the same path. Example: the view is loading
	 * a.jpg and b.jpg is requested, so that task is cancelled and true is returned. A task whose
	 * background work has not begun has a null path and is also cancelled.
	 */
	private static boolean isLoadNeeded(String path, ImageView imageView) {
	    boolean downloadNeeded = true;

	    ImageLoadTask loadTask = getLoadTask(imageView);
	    if (loadTask != null) {
	        String bitmapUrl = loadTask.path;
	        if ((bitmapUrl == null) || (!bitmapUrl.equals(path))) {
	            loadTask.cancel(true);
	        } else {
	            // The same item is already being downloaded                
	            downloadNeeded = false;
	        }
	    }
	    return downloadNeeded;
	}

	static ImageLoadTask getLoadTask(ImageView imageView) {
	    if (imageView != null) {
	        Drawable drawable = imageView.getDrawable();
	        if (drawable instanceof AsyncDrawable) {
	            AsyncDrawable downloadedDrawable = (AsyncDrawable) drawable;
	            return downloadedDrawable.getTask();
	        }
	    }
	    return null;
	}

	void addBitmapToCache(String url, Bitmap bitmap) {
	    if (bitmap != null) {
	        synchronized (memoryCache) {
	            memoryCache.put(url, bitmap);
	        }
	    }
	}

	/**
	 * An LRU hit is removed and reinserted to make it the most recent; a soft-cache hit is
	 * returned without being promoted; a cleared reference is dropped.
	 */
	private Bitmap getBitmapFromCache(String url) {
	    // First try the LRU cache
	    synchronized (memoryCache) {
	    	Bitmap bitmap = memoryCache.get(url);
	        if (bitmap != null) {
	            // Bitmap found in LRU cache
	            memoryCache.remove(url);
	            memoryCache.put(url, bitmap);
	            return bitmap;
	        }
	    }
    	// Then try the soft reference cache
    	SoftReference<Bitmap> bitmapReference = sharedBitmapCache.get(url);
    	if (bitmapReference != null) {
    		Bitmap bitmap = bitmapReference.get();
    		if (bitmap != null) {
	            return bitmap;
    		} else {
	            // Soft reference has been Garbage Collected
    			sharedBitmapCache.remove(url);
    		}
    	}
    	return null;
	}

	/**
	 * Clears both caches; runs once no image was requested for a while
	 */
	public void clearCache() {
	    memoryCache.clear();
	    sharedBitmapCache.clear();
	}

	/**
	 * Removing first keeps a single pending clear, so the caches empty ten seconds after the last
	 * display call.
	 */
	private void resetCacheTimer() {
	    handler.removeCallbacks(clearCacheTask);
	    handler.postDelayed(clearCacheTask, 10000L);
	}
	
public Bitmap decodeSampledBitmap(String path, int requiredWidth, int requiredHeight) {

		BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
		decodeOptions.inJustDecodeBounds = true; 				// Check dimensions only
		BitmapFactory.decodeFile(path, decodeOptions);			// only fills in the dimensions

		decodeOptions.inSampleSize = calculateInSampleSize(		// Calculate how much to scale down
				decodeOptions, requiredWidth, requiredHeight);	// the bitmap size

		decodeOptions.inJustDecodeBounds = false;				// We really want to decode the bitmap
		return BitmapFactory.decodeFile(path, decodeOptions);

	}

	/**
	 * Scales by the shorter side. Example: 1600x1200 to 800x800 is landscape, so round(1200/800) =
	 * round(1.5) = 2, giving 800x600; with a 100x100 target the result is round(12) = 12.
	 */
	public int calculateInSampleSize(BitmapFactory.Options options, 
			int requiredWidth, int requiredHeight) {

		int imageHeight = options.outHeight;
		int imageWidth = options.outWidth;
		int sampleSize = 1;

		// Images within both limits keep a sample size of 1, so they are decoded at full size.
		if(imageHeight > requiredHeight || imageWidth > requiredWidth) {

			if(imageWidth > imageHeight) {			// If image is landscaped then width will be 
													// larger and height will be smaller 
				sampleSize = Math.round((float)imageHeight / (float)requiredHeight);
			} else {
				sampleSize = Math.round((float)imageWidth / (float)requiredWidth);
			}			
		}		
		return sampleSize;
	}
}

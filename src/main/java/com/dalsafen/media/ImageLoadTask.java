/*
 * Background job that decodes one image file into a thumbnail and hands it back to its
 * ImageLoader. The path arrives through execute and is stored so the loader can compare requests
 * against it. The view is held weakly so the task does not keep it alive.
 */
package com.dalsafen.media;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;

import java.lang.ref.WeakReference;

class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {

	final ImageLoader owner;
	String path;
	private final WeakReference<ImageView> imageViewRef;

	public ImageLoadTask(ImageLoader owner, ImageView imageView) {
		this.owner = owner;
		imageViewRef = new WeakReference<ImageView>(imageView);
	}
	
	@Override
	protected Bitmap doInBackground(String... paths) {
		return loadThumbnail(paths);
	}

	protected Bitmap loadThumbnail(String... paths) {
		
		path = paths[0];
		Bitmap bitmap;
		// Reads the owner's flag when the task runs and writes the owner's shared size fields,
		// giving a target of 800x800 or 100x100.
		if (owner.useLargeThumbs) {
			owner.thumbWidth = 800;
			owner.thumbHeight = 800;
		} else {
			owner.thumbWidth = 100;
			owner.thumbHeight = 100;
		}
		bitmap = owner.decodeSampledBitmap(path, owner.thumbWidth, owner.thumbHeight);
			// Decoding returns null when the file cannot be read as an image.
			if(bitmap == null) {
				SystemOptimizerUtils.logDebug("File path which is not in thum is = "+path);
				 // Fallback, used only when decoding the file gives null: the media store's
				 // thumbnail of the row with this path, if there is one.
				 Cursor cursor = owner.context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						 new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=?", new String[] { path }, null);
				 if (cursor != null) {
					 if (cursor.moveToFirst()) {
						 bitmap = MediaStore.Images.Thumbnails.getThumbnail(owner.context.getContentResolver(), cursor.getLong(0), MediaStore.Images.Thumbnails.MINI_KIND, null);
					 }
					 cursor.close();
				 }
			}
			
		SystemOptimizerUtils.logDebug("ASO Image downloader File path = "+path);
		return bitmap;
	}
	
	@Override
	protected void onPostExecute(Bitmap bitmap) {

		showBitmap(bitmap);
		
	}
	
	protected void showBitmap(Bitmap bitmap) {
		
        // A cancelled task neither caches nor shows its bitmap.
        if(isCancelled()) {
            bitmap = null;
        }
        
        // Caches under this task's path even if the view has moved on, so a later request for that
        // path hits the cache.
        owner.addBitmapToCache(path, bitmap);
        
        if (imageViewRef != null) {
            ImageView imageView = imageViewRef.get();
            ImageLoadTask loadTask = ImageLoader.getLoadTask(imageView);
            // Change bitmap only if this process is still associated with it
            if ((this == loadTask) || (owner.loadState != LoadState.CORRECT)) {
                if(imageView != null && bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
        
	}
}

/*
 * Picasso callback for one grid cell: success is only logged. On failure it tries the MediaStore
 * micro thumbnail for the item's path, then the file decoded and scaled to 50 by 50 pixels, and
 * finally the ic_launcher drawable.
 */
package com.android.systemoptimizer.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import avee.app.android.cleaner.R;

import com.squareup.picasso.Callback;

class ThumbnailCallback implements Callback {
	final GalleryAdapter owner;
	private final int position;
	private final ViewHolder holder;

	ThumbnailCallback(GalleryAdapter galleryAdapter, int position,
			ViewHolder viewHolder) {
		owner = galleryAdapter;
		this.position = position;
		holder = viewHolder;
	}

	@Override
	public void onSuccess() {
		com.android.systemoptimizer.listeners.SystemOptimizerUtils
				.logDebug("Coming on success on position = " + position);
	}

	@Override
	public void onError() {
		com.android.systemoptimizer.listeners.SystemOptimizerUtils
				.logDebug("Coming on onError on position = " + position);

		try {
			// The position is the one captured at bind time, looked up in the adapter's current
			// items.
			Bitmap bitmap = owner.findThumbnail(owner.context
					.getContentResolver(), owner.items.get(position).name);
			if (bitmap != null) {
				holder.thumbnail.setImageBitmap(bitmap);
			} else {
				try {
					BitmapFactory.Options opts = new BitmapFactory.Options();
					Bitmap bits = BitmapFactory.decodeFile(owner.items
							.get(position).name, opts);
					// If decodeFile returns null, this call throws and the catch shows the
					// ic_launcher drawable.
					Bitmap bitsScaled = Bitmap.createScaledBitmap(bits, 50, 50,
							true);
					holder.thumbnail.setImageBitmap(bitsScaled);
				} catch (Exception e) {
					e.printStackTrace();
					holder.thumbnail.setImageResource(R.drawable.ic_launcher);
				} catch (Throwable e) {
					throw e;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder.thumbnail.setImageResource(R.drawable.ic_launcher);
		}
	}
}

/*
 * Picasso load callback for an image row that fills the thumbnail by other means when Picasso
 * fails. It first asks FileListAdapter for a thumbnail through the content resolver. If that
 * returns null, it decodes the file itself and scales it to 50 by 50 pixels. Any exception in
 * these steps ends with the generic image icon, while success only logs the row position.
 */
package com.dalsafen.duplicatefilescleaner;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.squareup.picasso.Callback;

class ImageThumbCallback implements Callback {
	
	final FileListAdapter adapter;
	private final int position;
	private final FileItem item;
	private final FileViewHolder viewHolder;
	
	ImageThumbCallback(final FileListAdapter adapter, final int position, final FileItem item, final FileViewHolder fileViewHolder) {
		this.adapter = adapter;
		this.position = position;
		this.item = item;
		this.viewHolder = fileViewHolder;
	}

	@Override
	public void onSuccess() {
		SystemOptimizerUtils.logDebug("Coming on success on position = " + position);
	}

	@Override
	public void onError() {
		try {
			Bitmap thumbnail = FileListAdapter.getImageThumbnail(adapter.context.getContentResolver(), item.getPath());
			if (thumbnail != null) {
				viewHolder.thumbnail.setImageBitmap(thumbnail);
			} else {
				try {
					try {
						BitmapFactory.Options options = new BitmapFactory.Options();
						Bitmap bitmapimg = BitmapFactory.decodeFile(item.getPath(), options);
						// If decodeFile returned null for an unreadable or non-image file, the
						// scaling throws; the catch below handles it and shows the icon.
						Bitmap resizedbitmap = Bitmap.createScaledBitmap(bitmapimg, 50, 50, true);
						viewHolder.thumbnail.setImageBitmap(resizedbitmap);
					} catch (Exception e) {
						e.printStackTrace();
						viewHolder.thumbnail.setImageResource(R.drawable.scanresult_image_icon);
					}
				} catch (Throwable throwable) {
					throw throwable;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			viewHolder.thumbnail.setImageResource(R.drawable.scanresult_image_icon);
		}
	}
}

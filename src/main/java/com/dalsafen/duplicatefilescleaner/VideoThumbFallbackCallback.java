/*
 * Picasso callback for a video row that does nothing on success. On failure it shows the adapter's
 * video thumbnail when one is returned, and the generic video icon when the result is null or an
 * exception occurs.
 */
package com.dalsafen.duplicatefilescleaner;

import android.graphics.Bitmap;

import avee.app.android.cleaner.R;

import com.squareup.picasso.Callback;

class VideoThumbFallbackCallback implements Callback {
	
	final FileListAdapter adapter;
	private final FileItem item;
	private final FileViewHolder viewHolder;
	
	VideoThumbFallbackCallback(final FileListAdapter adapter, final FileItem item, final FileViewHolder fileViewHolder) {
		this.adapter = adapter;
		this.item = item;
		this.viewHolder = fileViewHolder;
	}

	@Override
	public void onSuccess() {
		
	}

	@Override
	public void onError() {
		try {
			Bitmap thumbnail = adapter.getVideoThumbnail(item.getPath());
			if (thumbnail != null) {
				viewHolder.thumbnail.setImageBitmap(thumbnail);
			} else {
				viewHolder.thumbnail.setImageResource(R.drawable.video_file);
			}
		} catch (Exception e) {
			viewHolder.thumbnail.setImageResource(R.drawable.video_file);
		}
	}
}

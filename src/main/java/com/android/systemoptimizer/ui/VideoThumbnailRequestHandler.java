/*
 * Plugs into Picasso as a custom RequestHandler. canHandleRequest accepts only URIs whose scheme
 * equals the scheme field. load asks the platform for a mini-kind frame of the file at the URI's
 * path and reports it as loaded from disk.
 */
package com.android.systemoptimizer.ui;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;

/**
 * Lets Picasso load a frame of a video file; requests are addressed as scheme + ":" + path.
 */
public class VideoThumbnailRequestHandler extends RequestHandler {
	/**
	 * Public and mutable. A change must come before requests are built, or their URIs no longer
	 * match.
	 */
	public String scheme = "videothumb";

	@Override
	public boolean canHandleRequest(Request data) {
		// Case-sensitive, and a URI with no scheme gives null here, which equals rejects.
		return scheme.equals(data.uri.getScheme());
	}

	@Override
	public Result load(Request data, int networkPolicy) throws IOException {
		// A request for videothumb:/sdcard/a.mp4 reads the frame from /sdcard/a.mp4.
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(data.uri.getPath(),
				MediaStore.Images.Thumbnails.MINI_KIND);
		if (bitmap == null) {
			// Picasso then calls the request's error callback, which falls back to an icon.
			throw new IOException("No thumbnail for " + data.uri.getPath());
		}
		return new Result(bitmap, Picasso.LoadedFrom.DISK);
	}
}

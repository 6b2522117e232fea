/*
 * On click it builds a send intent for an image from the ScanItem at the adapter's currentPosition
 * and opens the system chooser. The position is read at click time and indexes items directly, so
 * the two must stay in step.
 */
package com.android.systemoptimizer.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.wrapper.ScanItem;

import java.io.File;
import java.util.ArrayList;

/**
 * Share button of the full-screen preview: sends the image on the current page.
 */
class ShareClickListener implements View.OnClickListener {
	final GalleryAdapter owner;
	private final ArrayList<ScanItem> items;
	private final Context context;

	ShareClickListener(GalleryAdapter owner, ArrayList<ScanItem> items, Context context) {
		this.owner = owner;
		this.items = items;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/*");
		// The item's name field serves as the file path, turned into a file: Uri.
		share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(items.get(owner.currentPosition).name)));
		context.startActivity(Intent.createChooser(share, context.getResources().getString(R.string.sharevia_alert)));
	}
}

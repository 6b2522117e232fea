/*
 * Click listener that sends a plain-text share intent with a localized message followed by a fixed
 * store link, then dismisses its dialog.
 */
package com.android.systemoptimizer.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import avee.app.android.cleaner.R;

/**
 * The Class ShareClickListener.
 */
class ShareClickListener implements View.OnClickListener
{
	
	/** The context. */
	private final Context context;
	
	/** The dialog. */
	private final AlertDialog dialog;

	/**
	 * Instantiates a new share click listener.
	 *
	 * @param context the context
	 * @param dialog the dialog
	 */
	ShareClickListener(Context context, AlertDialog dialog) 
	{
		this.context = context;
		this.dialog = dialog;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view)
	{
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		// The share_app string is joined to the link with no separator, so any space must already
		// be part of the string.
		sendIntent.putExtra(Intent.EXTRA_TEXT, this.context.getResources().getString(R.string.share_app) + "https://play.google.com/store/apps/details?id=" + "avee.app.android.cleaner");
		sendIntent.setType("text/plain");
		// No chooser wraps the intent. If nothing handles ACTION_SEND for text/plain,
		// startActivity throws and the dialog is not dismissed.
		this.context.startActivity(sendIntent);
		this.dialog.dismiss();
	}
}

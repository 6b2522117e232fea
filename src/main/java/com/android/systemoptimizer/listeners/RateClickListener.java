/*
 * Click listener that raises the stored rate-now click count and opens a fixed package's store
 * listing. It tries the market: scheme first and falls back to the web store address when no app
 * handles that scheme; the dialog is then dismissed.
 */
package com.android.systemoptimizer.listeners;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.android.systemoptimizer.util.AppPreferences;

/**
 * The Class RateClickListener.
 */
class RateClickListener implements View.OnClickListener 
{
	
	/** The Marketuri. */
	Uri Marketuri;
	
	/** The settings. */
	private final AppPreferences settings;
	
	/** The context. */
	private final Context context;
	
	/** The dialog. */
	private final AlertDialog dialog;

	/**
	 * Instantiates a new rate click listener.
	 *
	 * @param settings the settings
	 * @param context the context
	 * @param dialog the dialog
	 */
	RateClickListener(AppPreferences settings, Context context, AlertDialog dialog) 
	{
		this.settings = settings;
		this.context = context;
		this.dialog = dialog;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view)
	{
		// The count is raised before the store is opened, so it grows even if the launch fails.
		int clickCount = this.settings.getRateNowButtonClickedCount();
		this.settings.setRateNowButtonClickedCount(clickCount + 1);
		Marketuri = Uri.parse("market://details?id=avee.app.android.cleaner");
		final Intent goToMarket = new Intent(Intent.ACTION_VIEW, Marketuri);
		// setFlags replaces the flags rather than adding to them, so after the next line only
		// FLAG_ACTIVITY_CLEAR_TASK is set.
		goToMarket.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		goToMarket.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		try
		{
			this.context.startActivity(goToMarket);
		}
		catch(ActivityNotFoundException exception)
		{
			// The same intent, flags included, is reused with the web address. If that also has no
			// handler, the exception leaves onClick and the dialog stays open.
			Marketuri = Uri.parse("https://play.google.com/store/apps/details?id=avee.app.android.cleaner");
			this.context.startActivity(goToMarket.setData(Marketuri));
		}
		dialog.dismiss();
		Marketuri = null;
	}
}

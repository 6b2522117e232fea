/*
 * Click listener that stores the already-rate-pressed flag as true in AppPreferences and then
 * closes its dialog.
 */
package com.android.systemoptimizer.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.android.systemoptimizer.util.AppPreferences;

/**
 * The Class ConfirmClickListener.
 */
class ConfirmClickListener implements View.OnClickListener
{
	
	/** The settings. */
	private final AppPreferences settings;
	
	/** The dialog. */
	private final AlertDialog dialog;

	/**
	 * Instantiates a new confirm click listener.
	 *
	 * @param settings the settings
	 * @param dialog the dialog
	 */
	ConfirmClickListener(AppPreferences settings, AlertDialog dialog) 
	{

		this.settings = settings;
		this.dialog = dialog;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view)
	{
		this.settings.setAlreadyRateButtonPressed(true);
		this.dialog.dismiss();
	}
}

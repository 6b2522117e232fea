/*
 * Click listener that closes its AlertDialog without touching preferences or starting anything.
 */
package com.android.systemoptimizer.listeners;

import android.app.AlertDialog;
import android.view.View;

/**
 * The Class DismissClickListener.
 */
class DismissClickListener implements View.OnClickListener
{
	
	/** The dialog. */
	private final AlertDialog dialog;

	/**
	 * Instantiates a new dismiss click listener.
	 *
	 * @param dialog the dialog
	 */
	DismissClickListener(AlertDialog dialog)
	{
		this.dialog = dialog;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view)
	{
		this.dialog.dismiss();
	}
}

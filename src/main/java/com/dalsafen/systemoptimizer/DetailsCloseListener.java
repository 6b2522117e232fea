/*
 * Close-button handler for the non-cancelable details dialog that DetailsDialogRunnable builds; a
 * click dismisses that dialog and does nothing else.
 */
package com.dalsafen.systemoptimizer;

import android.app.AlertDialog;
import android.view.View;

class DetailsCloseListener implements android.view.View.OnClickListener {
	final DetailsDialogRunnable detailsRunnable;
	private final AlertDialog dialog;

	DetailsCloseListener(final DetailsDialogRunnable detailsRunnable,
			final AlertDialog dialog) {
		super();
		this.detailsRunnable = detailsRunnable;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View view) {
		this.dialog.dismiss();
	}
}

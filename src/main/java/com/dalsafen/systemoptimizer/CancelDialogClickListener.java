/*
 * Cancel-button handler pairing a PageAccessDialog with its AlertDialog; its click handling reads
 * only the AlertDialog and leaves the PageAccessDialog untouched.
 */
package com.dalsafen.systemoptimizer;

import android.app.AlertDialog;
import android.view.View;

class CancelDialogClickListener implements
		android.view.View.OnClickListener {
	final PageAccessDialog accessDialog;
	private final AlertDialog dialog;

	CancelDialogClickListener(final PageAccessDialog accessDialog,
			final AlertDialog dialog) {
		super();
		this.accessDialog = accessDialog;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View view) {
		// Only closes the dialog; no delete is started.
		this.dialog.dismiss();
	}
}

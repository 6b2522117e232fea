package com.dalsafen.systemoptimizer;

import android.app.AlertDialog;
import android.view.View;

class CancelDialogClickListener implements
		android.view.View.OnClickListener {
	final PageAccessDialog recoverDialog;
	private final AlertDialog dialog;

	CancelDialogClickListener(final PageAccessDialog recoverDialog,
			final AlertDialog dialog) {
		super();
		this.recoverDialog = recoverDialog;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View view) {
		// Only closes the dialog; no recovery is started.
		this.dialog.dismiss();
	}
}

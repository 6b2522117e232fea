/*
 * Dialog button handler that only dismisses its dialog; onClick never reads the stored fragment.
 */
package com.dalsafen.duplicatefilescleaner;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final DuplicateFilesFragment fragment;
	DismissDialogListener(final DuplicateFilesFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}

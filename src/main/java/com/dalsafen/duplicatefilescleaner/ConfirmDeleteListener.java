/*
 * Dialog button handler that, on click, starts a DeleteFilesTask for the stored fragment and its
 * current activity, passing no parameters.
 */
package com.dalsafen.duplicatefilescleaner;

import android.content.DialogInterface;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	final DuplicateFilesFragment fragment;
	ConfirmDeleteListener(final DuplicateFilesFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		new DeleteFilesTask(this.fragment, this.fragment.getActivity()).execute(new Void[0]);
	}
}

/*
 * Button handler for the recovery result dialog. When the fragment has no pending items, it also
 * finishes the activity; otherwise it only dismisses the dialog.
 */
package com.dalsafen.duplicatefilescleaner;

import android.app.AlertDialog;
import android.view.View;

class ResultDialogButtonListener implements View.OnClickListener {
	
	final ShowRecoverResultRunnable parent;
	private final AlertDialog dialog;
	
	ResultDialogButtonListener(final ShowRecoverResultRunnable parent, final AlertDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View view) {
		if (this.parent.task.fragment.pendingItems.size() == 0) {
			this.parent.task.fragment.getActivity().finish();
			dialog.dismiss();
		} else {
			dialog.dismiss();
		}
	}
}

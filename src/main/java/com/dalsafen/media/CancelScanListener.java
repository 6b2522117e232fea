/*
 * Dialog button handler that cancels the scan task, interrupting it if running, then finishes the
 * task's context, which must be an Activity.
 */
package com.dalsafen.media;

import android.app.Activity;
import android.content.DialogInterface;

class CancelScanListener implements DialogInterface.OnClickListener {

	// Fields
	final WhatsAppFolderScanTask task;

	// Constructors
	CancelScanListener(WhatsAppFolderScanTask task) {
		this.task = task;
	}

	// Methods
	@Override
	public void onClick(DialogInterface dialog, int which) {
		task.cancel(true);
		((Activity) task.context).finish();
	}


}

/*
 * Dialog click handler that cancels the owning scan task, then finishes the activity held as its
 * context.
 */
package com.dalsafen.media;

import android.app.Activity;
import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

	final WhatsAppCategoryScanTask owner;

	CancelClickListener(WhatsAppCategoryScanTask owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.cancel(true);
		((Activity) owner.context).finish();
	}

}

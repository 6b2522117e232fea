/*
 * Dialog click handler that cancels the storage scan task with interruption and finishes its
 * context; the cast fails unless that context is an Activity.
 */
package com.dalsafen.media;

import android.app.Activity;
import android.content.DialogInterface;

class CancelTaskListener implements DialogInterface.OnClickListener {

    // Fields
    final StorageMediaScanTask task;

    // Constructors
    CancelTaskListener(StorageMediaScanTask task) {
        this.task = task;
    }

    // Methods
    @Override
    public void onClick(DialogInterface dialog, int which) {
        task.cancel(true);
        ((Activity) task.context).finish();
    }

}

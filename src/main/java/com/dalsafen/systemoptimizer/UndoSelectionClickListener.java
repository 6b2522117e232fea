/*
 * Dialog button handler that, when built with undoFlag true, lowers summary.totalSize by 1 and
 * disables the ScanItem at position; with false, a click changes nothing.
 */
package com.dalsafen.systemoptimizer;

import android.content.DialogInterface;

import com.android.systemoptimizer.wrapper.ScanItem;

class UndoSelectionClickListener implements DialogInterface.OnClickListener {
    final MediaContentActivity outer;
    private final boolean undoFlag;
    private final int position;

    UndoSelectionClickListener(MediaContentActivity activity, boolean undoFlag,
                               int position) {
        this.outer = activity;
        this.undoFlag = undoFlag;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.undoFlag) {
            try {
                // totalSize drops before the item lookup, so an out-of-range position still leaves
                // the count lowered, and the exception is only printed.
                this.outer.summary.totalSize = this.outer.summary.totalSize - 1;
                ((ScanItem) this.outer.scanItems.get(this.position)).enabled = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Shows sizeBytes minus startTime in sizeView, with both read when the runnable runs.
 */
package com.dalsafen.systemoptimizer;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;

class SizeTextUpdater implements Runnable {
    final JunkFile outer;

    private final long startTime;

    SizeTextUpdater(JunkFile junkFile, long startTime) {
        this.outer = junkFile;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        // Only a positive difference is shown; at 0 or below the view keeps its previous text, so
        // 300 minus 300 leaves it unchanged.
        if (this.outer.sizeBytes - this.startTime > 0L) {
            this.outer.sizeView.setText(SystemOptimizerUtils.formatFileSize(
                    this.outer.sizeBytes - this.startTime));
        }
    }
}

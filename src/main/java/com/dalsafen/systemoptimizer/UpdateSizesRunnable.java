/*
 * Refreshes JunkFile's size texts: cacheBytes and junkBytes are formatted and passed to
 * updateSizeTexts in that order, and recoveredBytes goes to summaryView. All three values are read
 * when the runnable runs.
 */
package com.dalsafen.systemoptimizer;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;

class UpdateSizesRunnable implements Runnable {
    final JunkFileUpdater outer;

    UpdateSizesRunnable(JunkFileUpdater updater) {
        this.outer = updater;
    }

    @Override
    public void run() {
        this.outer.junkFile.updateSizeTexts(SystemOptimizerUtils.formatFileSize(this.outer.junkFile.cacheBytes), SystemOptimizerUtils.formatFileSize(this.outer.junkFile.junkBytes));
        this.outer.junkFile.summaryView.setText(SystemOptimizerUtils.formatFileSize(this.outer.junkFile.recoveredBytes));
    }
}

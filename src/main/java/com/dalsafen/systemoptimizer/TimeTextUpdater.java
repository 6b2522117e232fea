/*
 * Shows startMillis minus startTime in selectedView, formatted by formatFileSize and read when the
 * runnable runs.
 */
package com.dalsafen.systemoptimizer;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;

class TimeTextUpdater implements Runnable {
    final JunkFile outer;

    private final long startTime;

    TimeTextUpdater(JunkFile junkFile, long startTime) {
        this.outer = junkFile;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        // Unlike SizeTextUpdater, a zero or negative difference goes to the formatter as is.
        this.outer.selectedView.setText(SystemOptimizerUtils.formatFileSize(this.outer.startMillis - this.startTime));
    }
}

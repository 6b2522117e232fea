/*
 * Shows in junkView elapsedMillis minus startTime, formatted by formatFileSize; elapsedMillis is
 * read when the runnable runs, not when it is built.
 */
package com.dalsafen.systemoptimizer;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;

class ElapsedTextRunnable implements Runnable {
    final JunkFile outer;

    private final long startTime;

    ElapsedTextRunnable(JunkFile junkFile, long startTime) {
        this.outer = junkFile;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        this.outer.junkView.setText(SystemOptimizerUtils.formatFileSize(this.outer.elapsedMillis - this.startTime));
    }
}

package com.dalsafen.systemoptimizer;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;

class ElapsedTextUpdater implements Runnable {
    final JunkFile outer;

    private final long startTime;

    ElapsedTextUpdater(JunkFile junkFile, long startTime) {
        this.outer = junkFile;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        // Writes elapsedMillis minus startTime into junkView. The value is read when the
        // runnable runs, with no positivity check.
        this.outer.junkView.setText(SystemOptimizerUtils.formatFileSize(this.outer.elapsedMillis - this.startTime));
    }
}

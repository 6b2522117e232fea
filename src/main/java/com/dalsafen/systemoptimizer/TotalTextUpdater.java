package com.dalsafen.systemoptimizer;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;

class TotalTextUpdater implements Runnable {
    final JunkFile outer;

    private final long startTime;

    TotalTextUpdater(JunkFile junkFile, long startTime) {
        this.outer = junkFile;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        // Writes elapsedMillis minus startTime into cacheView. The difference is written even when
        // zero or negative.
        this.outer.cacheView.setText(SystemOptimizerUtils.formatFileSize(this.outer.elapsedMillis - this.startTime));
    }
}

/*
 * Shows JunkFile's sizeBytes in sizeView via formatFileSize, reading the value when the runnable
 * runs.
 */
package com.dalsafen.systemoptimizer;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;

class SetSizeRunnable implements Runnable {
    final JunkFile outer;

    SetSizeRunnable(JunkFile f) {
        this.outer = f;
    }

    @Override
    public void run() {
        this.outer.sizeView.setText(SystemOptimizerUtils.formatFileSize(this.outer.sizeBytes));
    }
}

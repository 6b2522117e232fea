/*
 * Shows JunkFile's totalBytes in cacheView via formatFileSize; the field is read at run time, not
 * when the runnable is created.
 */
package com.dalsafen.systemoptimizer;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;

class SetTotalSizeRunnable implements Runnable {
    final JunkFile outer;

    SetTotalSizeRunnable(JunkFile f) {
        this.outer = f;
    }

    @Override
    public void run() {
        outer.cacheView.setText(SystemOptimizerUtils.formatFileSize(outer.totalBytes));
    }
}

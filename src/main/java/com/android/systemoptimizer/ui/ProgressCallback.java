/*
 * Implemented by callers of animateProgressTo. onProgressChanged gets the animator's per-frame
 * values, so percentages may be skipped or repeated.
 */
package com.android.systemoptimizer.ui;

/**
 * Told by CircularProgressBar.animateProgressTo as its ring fills: once at the start, with each
 * percentage on the way, and once at the end.
 */
public interface ProgressCallback {
    void onProgressStarted();

    void onProgressChanged(int percentage);

    void onProgressFinished();
}

/*
 * Only carries the JunkFile activity, which the result runnables and the finish listener reach
 * through the activity field.
 */
package com.dalsafen.systemoptimizer;

/**
 * The junk screen's exit after a clean: the owner of the result popups (CleanResultRunnable,
 * RetryResultRunnable), whose Exit button finishes the screen (FinishOnClickListener).
 */
class ExitDialogHelper {
    final JunkFile activity;

    ExitDialogHelper(JunkFile junkFile) {
        this.activity = junkFile;
    }
}

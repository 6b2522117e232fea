/*
 * Runs one memory boost off the UI thread, with the kill passes placed between two posts to the UI
 * thread.
 */
package com.dalsafen.systemoptimizer;

import android.app.Activity;

/**
 * The boost worker started by the home fragment's button. It switches the fragment into its
 * animating state, kills background processes in the two passes of ProcessInfoUtils.killBackgroundApps,
 * adds their memory (PSS in kB) to fragment.freedSpace, and then hands the result to the UI thread.
 */
class SliderBoostRunnable implements Runnable {
    final SliderHomeFragment fragment;

    SliderBoostRunnable(SliderHomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public void run() {
        Activity activity = fragment.getActivity();
        // Posted first, so the animation starts while the kill passes below are still running on
        // this worker thread.
        activity.runOnUiThread(new ProgressAnimRunnable(this));
        // Adds to the zero that onClick set, so each boost reports only its own freed kB.
        fragment.freedSpace += ProcessInfoUtils.killBackgroundApps(activity);
        // Queued after freedSpace has been updated, so the report sees the full total; both posts
        // run on the UI thread in the order they were made.
        activity.runOnUiThread(new BoostReportRunnable(this));
    }
}

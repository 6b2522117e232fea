/*
 * Leaves the splash screen. It cancels any pending navigation callback, tells the ad helper the
 * splash is done, opens MenuPlacerActivity and finishes SplashActivity.
 */
package com.dalsafen.systemoptimizer;

import android.content.Intent;

import com.dalsafen.systemoptimizer.simpleui.MenuPlacerActivity;

class SplashNavigationRunnable implements Runnable {
    final SplashActivity activity;

    SplashNavigationRunnable(final SplashActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        // Removing queued navigationRunnable posts keeps the menu from being started a second
        // time.
        this.activity.handler.removeCallbacks(this.activity.navigationRunnable);
        final Intent intent = new Intent(this.activity, MenuPlacerActivity.class);
        this.activity.adHelper.onSplashFinished();
        this.activity.startActivity(intent);
        // finish() takes the splash off the back stack, so Back from the menu does not return
        // here.
        this.activity.finish();
    }
}

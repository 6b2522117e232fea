/*
 * Splash launcher. onCreate starts the app's background services and the auto-clean schedule, then
 * posts the navigation to run after SPLASH_MILLIS.
 */
package com.dalsafen.systemoptimizer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.android.systemoptimizer.core.SystemHelper;
import com.android.systemoptimizer.util.AppPreferences;
import com.android.systemoptimizer.util.ForegroundToastService;
import com.android.systemoptimizer.util.LogService;
import com.dalsafen.backgroundservices.AutoJunkclaculationService;
import com.dalsafen.backgroundservices.DalsafenAppsParsingService;

import ads.SplashAdHelper;
import avee.app.android.cleaner.R;

/**
 * The launcher: shows the splash for a moment, then SplashNavigationRunnable opens the home
 * screen.
 */
public class SplashActivity extends Activity {
    /**
     * Delay in milliseconds before SplashNavigationRunnable runs.
     */
    static final long SPLASH_MILLIS = 2000L;

    /**
     * Bound to the main looper explicitly, so the navigation runnable runs on the UI thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    final Runnable navigationRunnable = new SplashNavigationRunnable(this);
    SplashAdHelper adHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        adHelper = new SplashAdHelper(this);
        // The app's background work starts with the app.
        startService(new Intent(this, DalsafenAppsParsingService.class));
        startService(new Intent(this, LogService.class));
        ForegroundToastService.start(this);
        startService(new Intent(this, AutoJunkclaculationService.class));
        // The saved auto-clean interval (six hours on a new install) is scheduled as Settings does.
        SystemHelper.cleanIntervalMillis = new AppPreferences(this).getNotificationTimeField();
        // Runs after the static interval above has been set, so the schedule starts from the saved
        // value.
        ApplicationSetting.scheduleAutoClean(this);
        handler.postDelayed(navigationRunnable, SPLASH_MILLIS);
    }

    @Override
    protected void onDestroy() {
        // Removing the pending runnable keeps navigation from firing after the splash has been
        // closed, for example by Back within the two seconds.
        handler.removeCallbacks(navigationRunnable);
        super.onDestroy();
    }
}

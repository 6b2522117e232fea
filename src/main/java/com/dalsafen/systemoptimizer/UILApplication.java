/*
 * Sets the static instance and appContext in onCreate, registers itself for activity lifecycle
 * callbacks, and starts analytics. Only the start and stop callbacks do work: they raise and lower
 * a counter that isAppInForeground compares with zero.
 */
package com.dalsafen.systemoptimizer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.app.tracking.AnalyticsTrackers;
import com.app.tracking.TrackerTarget;

/**
 * The application: holds the app context for the classes that have none, and counts the started
 * activities so that background work can tell whether the app is on screen.
 */
public class UILApplication extends Application implements Application.ActivityLifecycleCallbacks {
    public static Context appContext;
    public static UILApplication instance;
    /**
     * Started activities minus stopped ones. When one activity opens another, the new one starts
     * before the old one stops, so the count stays above zero.
     */
    private static int startedActivities;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        // Registered in onCreate, so every activity, including the first, is counted.
        registerActivityLifecycleCallbacks(this);
        try {
            AnalyticsTrackers.initialize(this);
        } catch (IllegalStateException alreadyInitialized) {
            // The host may create the application again in one process (Robolectric does, per test).
        }
        // Requested after initialize, which the try above ensures has run at least once in this
        // process.
        AnalyticsTrackers.getInstance().getTracker(TrackerTarget.APP);
    }

    public static boolean isAppInForeground() {
        // True while at least one activity is between onStart and onStop.
        return startedActivities > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

package com.dalsafen.systemoptimizer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import ads.SplashAdHelper;
import com.dalsafen.backgroundservices.AutoJunkclaculationService;
import avee.app.android.cleaner.R;

/**
 * The launcher: shows the splash for a moment, then SplashNavigationRunnable opens the home
 * screen.
 */
public class SplashActivity extends Activity {
    static final long SPLASH_MILLIS = 2000L;

    final Handler handler = new Handler(Looper.getMainLooper());
    final Runnable navigationRunnable = new SplashNavigationRunnable(this);
    SplashAdHelper adHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        adHelper = new SplashAdHelper(this);
        handler.postDelayed(navigationRunnable, SPLASH_MILLIS);
        startService(new Intent(this, AutoJunkclaculationService.class));
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(navigationRunnable);
        super.onDestroy();
    }
}

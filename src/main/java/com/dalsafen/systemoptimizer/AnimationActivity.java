/*
 * Limits the widget boost to one per interval, using the last tap time stored in AppPreferences.
 * Otherwise it starts the rotation animation while a worker thread ends background apps, opens
 * PopUpActivity and finishes.
 */
package com.dalsafen.systemoptimizer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.android.systemoptimizer.util.AppPreferences;

import avee.app.android.cleaner.R;

/**
 * The one-tap boost of the home-screen widget: at most one a minute, it closes the background
 * apps behind a short animation and shows the released memory in PopUpActivity.
 */
public class AnimationActivity extends Activity {
    /**
     * One minute in milliseconds.
     */
    static final long BOOST_INTERVAL_MS = 60000L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppPreferences preferences = new AppPreferences(this);
        long now = System.currentTimeMillis();
        // Example: a last tap at t and now at t+59,000 gives 59,000, which is ≤ 60,000, so the
        // boost is refused; at t+60,001 it runs.
        if (now - preferences.getWidgetClick() <= BOOST_INTERVAL_MS) {
            Toast.makeText(this, R.string.alreadyboost, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Saved before the boost starts, so a second tap during the animation is refused.
        preferences.setWidgetClick(now);
        setContentView(R.layout.activity_animation);
        findViewById(R.id.boost_image).startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_amin_for_new_theme));
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread; the released amount is passed on as a double under
                // "memoryrelease".
                long released = ProcessInfoUtils.killBackgroundApps(AnimationActivity.this);
                startActivity(new Intent(AnimationActivity.this, PopUpActivity.class)
                        .putExtra("memoryrelease", (double) released));
                finish();
            }
        }).start();
    }
}

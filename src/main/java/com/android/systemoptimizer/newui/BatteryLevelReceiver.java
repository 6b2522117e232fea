/*
 * Receives a broadcast and has the home fragment animate the arc view that ArcClickListener links
 * to the battery saving screen, passing the "FromRunnable" tag.
 */
package com.android.systemoptimizer.newui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;

class BatteryLevelReceiver extends BroadcastReceiver {
    final NewHomeFragment fragment;

    BatteryLevelReceiver(NewHomeFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("NewApi")
    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is ignored, so no animation starts.
        if (intent != null) {
            float charge_level_percentage = SystemOptimizerUtils.getBatteryLevelPercent(context);
            int level_percentage = Math.round(charge_level_percentage);

            fragment.animateArc(R.id.dynamicArcView2, "FromRunnable");
        }
    }
}

/*
 * Runs one polling step for the front card's junk display, reading and changing the fragment's
 * fields directly. If the shared scan size reaches the threshold, it shows the red, animated junk
 * warning and stops polling. Otherwise it shows the clean entry and posts itself again two seconds
 * later.
 */
package com.android.systemoptimizer.newui;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;

class JunkChecker implements Runnable {
    JunkChecker(CardFragment cf) {
        this.cf = cf;
    }

    final CardFragment cf;

    @Override
    public void run() {
        // Any exception in this step is swallowed and the repost is skipped, which ends polling
        // until monitoring starts again.
        try {
            // Junk of 200 MB or more is shown as a warning
            if (cf.cleanerState.totalSize > 209715199L) {
                cf.junkLayout.setVisibility(View.VISIBLE);
                cf.cleanLayout.setVisibility(View.GONE);
                cf.junkSizeText.setText(SystemOptimizerUtils.formatFileSize(cf.cleanerState.totalSize));
                cf.junkSizeText.setTypeface(null, Typeface.BOLD);
                cf.junkSizeText.setTextColor(Color.RED);
                cf.junkText.setTextColor(Color.RED);
                RotateAnimation rotate = (RotateAnimation) AnimationUtils.loadAnimation(cf.getActivity(),
                        R.drawable.rotate);
                cf.junkSizeText.setAnimation(rotate);
                // Removes pending posts, and this branch does not repost. Polling resumes only
                // when the fragment calls startMonitoring again.
                cf.handler.removeCallbacks(cf.monitorTask);
            } else {
                cf.junkLayout.setVisibility(View.GONE);
                cf.cleanLayout.setVisibility(View.VISIBLE);
                cf.junkText.setTextColor(Color.BLACK);
                // Reposts the shared monitorTask instance rather than this object, so onDestroy's
                // removeCallbacks cancels it.
                cf.handler.postDelayed(cf.monitorTask, 2000);
            }
        } catch (Exception e) {
            // Ignored
        }
    }
}

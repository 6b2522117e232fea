/*
 * Built by ProgressAnimRunnable as the interpolator of its progress animation.
 */
package com.dalsafen.systemoptimizer;

import android.view.animation.Interpolator;

// Quantizes the animation progress into 64 discrete steps.
class StepInterpolator implements Interpolator {
    private final int step = 64;
    final ProgressAnimRunnable outer;

    StepInterpolator(ProgressAnimRunnable runnable) {
        this.outer = runnable;
    }

    @Override
    public float getInterpolation(float input) {
        // For example, 0.51 becomes floor(32.64)/64 = 0.5; only an input of 1.0 yields 1.0.
        return (float) Math.floor(input * this.step) / this.step;
    }
}

/*
 * Works only on views of the fragment held by its SliderBoostRunnable, so it must run on the UI
 * thread. The stepped timing comes from StepInterpolator, which moves the animation in 64 jumps
 * rather than smoothly.
 */
package com.dalsafen.systemoptimizer;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import avee.app.android.cleaner.R;

/**
 * Switches the boost's fragment into its animating state. It hides the listed views, shows the
 * animation and root views, then starts a stepped 450 ms animation.
 */
class ProgressAnimRunnable implements Runnable {
    final SliderBoostRunnable outer;

    ProgressAnimRunnable(SliderBoostRunnable boost) {
        this.outer = boost;
    }

    @Override
    public void run() {
        // Every view in this array goes to hideViews in one call; the fragment decides what hiding
        // does to each one.
        this.outer.fragment.hideViews(
                new View[]{this.outer.fragment.iconView,
                        this.outer.fragment.labelView,
                        this.outer.fragment.checkView,
                        this.outer.fragment.buttonView,
                        this.outer.fragment.rowView,
                        this.outer.fragment.textView,
                        this.outer.fragment.counterView,
                        this.outer.fragment.headerView,
                        this.outer.fragment.footerView,
                        this.outer.fragment.dividerView,
                        this.outer.fragment.spinnerView,
                        this.outer.fragment.progressView,
                        this.outer.fragment.endView,
                        this.outer.fragment.startView,
                        this.outer.fragment.shadowView,
                        this.outer.fragment.barView,
                        this.outer.fragment.stripView});
        // hintView becomes GONE and frees its layout space, while subtitleView becomes INVISIBLE
        // and keeps its space, so the surrounding layout does not shift for it.
        this.outer.fragment.hintView.setVisibility(View.GONE);
        this.outer.fragment.subtitleView.setVisibility(View.INVISIBLE);
        this.outer.fragment.animView.setVisibility(View.VISIBLE);
        this.outer.fragment.rootView.setVisibility(View.VISIBLE);
        // endView is also in the hidden array; setting it INVISIBLE here fixes its final state,
        // whatever hideViews did to it.
        this.outer.fragment.endView.setVisibility(View.INVISIBLE);
        Animation animation = AnimationUtils.loadAnimation(
                this.outer.fragment.getActivity(), R.anim.progress_anim);
        // This duration replaces any duration given in the progress_anim resource; with 64 steps,
        // each step lasts about 7 ms.
        animation.setDuration(450L);
        this.outer.fragment.animView.startAnimation(animation);
        // The animation reads its interpolator on each frame, so setting it right after
        // startAnimation still applies from the first frame.
        animation.setInterpolator(new StepInterpolator(this));
    }
}

/*
 * Chains two animations on the home frame: when the animation it listens to ends, frameLayout
 * starts the fragment's zoomInAnimation. The start and repeat callbacks do nothing.
 */
package com.android.systemoptimizer.newui;

import android.view.animation.Animation;

/**
 * When the home frame's zoom-out ends, zooms it back in.
 */
class AnimationEndListener implements Animation.AnimationListener {
    final NewHomeFragment fragment;

    AnimationEndListener(NewHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.frameLayout.startAnimation(fragment.zoomInAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

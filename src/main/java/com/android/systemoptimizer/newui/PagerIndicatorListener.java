/*
 * Keeps the home fragment's page dots and currentPage in step with the ViewPager. It reacts only
 * to page selection and ignores scroll events.
 */
package com.android.systemoptimizer.newui;

import android.support.v4.view.ViewPager;

class PagerIndicatorListener implements ViewPager.OnPageChangeListener {
    final NewHomeFragment fragmentRef;

    PagerIndicatorListener(NewHomeFragment newHomeFragment) {
        fragmentRef = newHomeFragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        fragmentRef.updateIndicators(position);
        // Stored on the fragment so its other code can read the selected page.
        fragmentRef.currentPage = position;
    }
}

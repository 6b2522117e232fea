/*
 * Pager listener that reacts only to page selection and ignores scroll events. It stores the new
 * index in the activity's currentPage before calling onPageChanged, so that method already sees
 * the updated value.
 */
package com.dalsafen.systemoptimizer.simpleui;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
  final MenuPlacerActivity activity;

  PageChangeListener(MenuPlacerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

  @Override
  public void onPageSelected(int position) {
    this.activity.currentPage = position;
    this.activity.onPageChanged();
  }

  @Override
  public void onPageScrollStateChanged(int state) {}
}

/*
 * Keeps the activity's currentPage in step with the pager. When a page is selected, it clears and
 * refreshes that page's AppListFragment, but only once the fragment's list view exists. Scroll
 * callbacks do nothing.
 */
package com.dalsafen.systemoptimizer;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final HibernateMainActivity activity;

	PageChangeListener(HibernateMainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
							   int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentPage = position;
		AppListFragment fragment = (AppListFragment)activity.pagerAdapter.getFragment(position);
		if (fragment != null && fragment.listView != null) {
			fragment.clearList();
			fragment.refreshList();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}

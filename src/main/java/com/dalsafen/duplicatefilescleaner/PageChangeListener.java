/*
 * Records the selected tab on DataFillerActivity and, when a page is selected, reloads and
 * refreshes that page's DuplicateFilesFragment.
 */
package com.dalsafen.duplicatefilescleaner;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	
	final DataFillerActivity activity;
	
	PageChangeListener(final DataFillerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentTab = position;
		DuplicateFilesFragment fragment = (DuplicateFilesFragment) activity.pagerAdapter.getFragment(position);
		if (fragment != null) {
			// A fragment whose listView is still null is skipped, so reload and refresh run only
			// once its list exists.
			if (fragment.listView != null) {
				fragment.reloadList();
				fragment.refreshAll();
			}
		}
	}
}

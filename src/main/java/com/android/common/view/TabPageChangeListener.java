package com.android.common.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * A {@link ViewPager.OnPageChangeListener} which handles the tab
 * selection when scrolling. Forwards events to an other listener (if supplied).
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	final SlidingTabLayout layout;

	/**
	 * Last state reported by the pager, read by onPageSelected.
	 */
	private int scrollState;

	TabPageChangeListener(SlidingTabLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		int tabStripChildCount = layout.tabStrip.getChildCount();
		// Ignores events before tabs exist, and for pages that have no tab.
		if ((tabStripChildCount == 0) || (position < 0) || (position >= tabStripChildCount)) {
			return;
		}

		layout.tabStrip.onViewPagerPageChanged(position, positionOffset);

		View selectedTitle = layout.tabStrip.getChildAt(position);
		// Turns the fraction into pixels of the current tab. For example, 0.5 of a 200 px tab is
		// 100.
		int extraOffset = (selectedTitle != null)
				? (int) (positionOffset * selectedTitle.getWidth())
				: 0;
		layout.scrollToTab(position, extraOffset);

		if (layout.pageChangeListener != null) {
			layout.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		scrollState = state;

		if (layout.pageChangeListener != null) {
			layout.pageChangeListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// While dragging or settling, onPageScrolled already moves the indicator. Only a selection
		// made while idle is applied here.
		if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
			layout.tabStrip.onViewPagerPageChanged(position, 0f);
			layout.scrollToTab(position, 0);
		}

		if (layout.pageChangeListener != null) {
			layout.pageChangeListener.onPageSelected(position);
		}
	}

}

/*
 * Keeps the slideshow's currentPosition and detail fields in step with the pager, updating them on
 * each scroll callback rather than on page selection.
 */
package com.android.systemoptimizer.ui;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final GalleryAdapter owner;

	PageChangeListener(GalleryAdapter galleryAdapter) {
		owner = galleryAdapter;
	}

	@Override
	public void onPageSelected(int pos) {
	}

	@Override
	public void onPageScrolled(int pos, float posOffset, int posOffsetPixels) {

		owner.currentPosition = pos;
		owner.showPageInfo(pos);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	  
	}
}

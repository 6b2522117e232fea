package com.android.common.view;

import android.view.View;

/**
 * The {@link android.view.View.OnClickListener} used to capture tab clicks
 * so that the matching page of the ViewPager gets selected.
 */
class TabClickListener
		implements android.view.View.OnClickListener {

	final SlidingTabLayout tabLayout;

	/**
	 * Creates a listener that forwards clicks to the given
	 * {@link SlidingTabLayout}.
	 */
	TabClickListener(SlidingTabLayout layout) {
		tabLayout = layout;
	}

	@Override
	public void onClick(View v) {
		// Hands the view to the layout, which looks up its index in the strip.
		tabLayout.onTabClicked(v);
	}
}

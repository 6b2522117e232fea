/*
 * Hosts three AppListFragment tabs in a ViewPager through TabPagerAdapter and SlidingTabLayout,
 * with PageChangeListener following page changes. The launching intent chooses the first page
 * through "SetFlag", which defaults to 0, the system apps. When "kill" is 1, the intent also shows
 * a toast with SystemOptimizerUtils.deviceState's label.
 */
package com.dalsafen.systemoptimizer;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

import avee.app.android.cleaner.R;

import com.android.common.view.SlidingTabLayout;
import com.android.systemoptimizer.listeners.SystemOptimizerUtils;

/**
 * The hibernate screen: running system apps, running user apps and the hibernated ones, one tab
 * each. MyService reopens it after a force stop with "kill"=1 and the page to show in "SetFlag".
 */
public class HibernateMainActivity extends BaseActivity {

	int currentPage;
	TabPagerAdapter pagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hibernate);
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
		// Tab indices start at 1; AppListAdapter treats 3 as the hibernated list.
		pagerAdapter = new TabPagerAdapter(this, getSupportFragmentManager());
		pagerAdapter.addFragment(AppListFragment.newInstance(1), getString(R.string.systems_app));
		pagerAdapter.addFragment(AppListFragment.newInstance(2), getString(R.string.user_app));
		pagerAdapter.addFragment(AppListFragment.newInstance(3), getString(R.string.hibernate_app));
		viewPager.setAdapter(pagerAdapter);
		((SlidingTabLayout) findViewById(R.id.sliding_tabs)).setViewPager(viewPager, 1);
		viewPager.addOnPageChangeListener(new PageChangeListener(this));
		// SetFlag is a zero-based page index while the fragment arguments start at 1, so page 2
		// holds AppListFragment 3.
		viewPager.setCurrentItem(getIntent().getIntExtra("SetFlag", 0));
		if (getIntent().getIntExtra("kill", 0) == 1 && SystemOptimizerUtils.deviceState != null) {
			// The APP_NAME_DO_NOT_TRANSLATE marker in the string is replaced with the label; the
			// null check above keeps a missing deviceState from crashing here.
			Toast.makeText(this, getString(R.string.app_hibernated).replace("APP_NAME_DO_NOT_TRANSLATE",
					SystemOptimizerUtils.deviceState.getLabel()), Toast.LENGTH_SHORT).show();
		}
	}
}

/*
 * Fragment pager adapter backed by two parallel lists, fragments and titles, filled in order by
 * addFragment, so index i refers to the same tab in both. getFragment and getItem return the same
 * stored instance, and an index outside the list throws.
 */
package com.dalsafen.duplicatefilescleaner;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

class TabPagerAdapter extends FragmentPagerAdapter {
	
	private final List<Fragment> fragments;
	private final List<String> titles;
	final DataFillerActivity activity;
	
	public TabPagerAdapter(final DataFillerActivity activity, final FragmentManager context) {
		super(context);
		fragments = new ArrayList<Fragment>();
		titles = new ArrayList<String>();
		this.activity = activity;
	}

	public Fragment getFragment(final int i) {
		return fragments.get(i);
	}

	@Override
	public Fragment getItem(final int i) {
		return fragments.get(i);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	public void addFragment(final Fragment fragment, final String title) {
		fragments.add(fragment);
		titles.add(title);
	}

	@Override
	public CharSequence getPageTitle(final int i) {
		return titles.get(i);
	}
}

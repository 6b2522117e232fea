/*
 * Pager adapter over fragments and titles that addFragment appends in pairs, so one position
 * indexes both lists alike. getFragment returns the same instance as getItem, which lets a page
 * listener reach the fragment it just selected.
 */
package com.dalsafen.systemoptimizer;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

class TabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

	final HibernateMainActivity activity; private final List<Fragment> fragments = new ArrayList<Fragment>();
	private final List<String> titles = new ArrayList<String>();

	public TabPagerAdapter(HibernateMainActivity main,android.support.v4.app.FragmentManager fragmentManager) {
		super(fragmentManager);
		activity = main;
	}

	public Fragment getFragment(int position){
		return (fragments.get(position));
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	public void addFragment(Fragment fragment, String title) {
		fragments.add(fragment);
		titles.add(title);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}


}

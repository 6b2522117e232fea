/*
 * FragmentPagerAdapter backed by two parallel lists of fragments and page titles. addFragment
 * appends to both lists together, so index i in each belongs to the same page. getItem and
 * getFragment return the same stored fragment, and getCount is the number added.
 */
package com.dalsafen.systemoptimizer;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

class MediaPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final List<String> titles;
    final WhatsAppMediaContent content;

    public MediaPagerAdapter(final WhatsAppMediaContent content, final android.support.v4.app.FragmentManager fm) {
        super(fm);
        this.fragments = new ArrayList<Fragment>();
        this.titles = new ArrayList<String>();
        this.content = content;
    }

    /**
     * An index outside 0 to getCount()-1 throws IndexOutOfBoundsException from the list.
     */
    public Fragment getFragment(final int position) {
        return this.fragments.get(position);
    }

    @Override
    public Fragment getItem(final int position) {
        return this.fragments.get(position);
    }
    
    @Override
    public int getCount() {
        return this.fragments.size();
    }

    public void addFragment(final Fragment fragment, final String title) {
        this.fragments.add(fragment);
        this.titles.add(title);
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        return this.titles.get(position);
    }
}

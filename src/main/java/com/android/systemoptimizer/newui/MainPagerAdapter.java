package com.android.systemoptimizer.newui;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class MainPagerAdapter extends FragmentPagerAdapter {

    /**
     * Page count returned by getCount(). It is public and not final, so callers may change it.
     */
    public int pageCount = 3;
    final NewHomeFragment fragment;

    public MainPagerAdapter(NewHomeFragment fragment, Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragment = fragment;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a new CardFragment, and all pages share the fragment's scanCache.
        return new CardFragment(position, fragment.scanCache);
    }

    @Override
    public int getCount() {
        return pageCount;
    }

}

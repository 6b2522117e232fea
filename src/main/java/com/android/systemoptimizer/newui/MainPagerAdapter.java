package com.android.systemoptimizer.newui;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.at;
import android.support.v4.app.bf;

public class MainPagerAdapter extends bf {

    /**
     * Page count returned by b(). It is public and not final, so callers may change it.
     */
    public int pageCount = 3;
    final NewHomeFragment fragment;

    public MainPagerAdapter(NewHomeFragment fragment, Context context, at fragmentManager) {
        super(fragmentManager);
        this.fragment = fragment;
    }

    @Override
    public Fragment a(int position) {
        // Each call builds a new CardFragment, and all pages share the fragment's scanCache.
        return new CardFragment(position, fragment.scanCache);
    }

    @Override
    public int b() {
        return pageCount;
    }

}

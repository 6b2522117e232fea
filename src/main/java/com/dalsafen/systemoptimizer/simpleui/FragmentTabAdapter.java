/*
 * Pager adapter that serves fragments and their tab titles from two parallel lists filled by
 * addFragment. Pages keep insertion order, so fragment i is shown under title i. Both lists grow
 * together, which keeps getPageTitle valid for every position that getItem accepts.
 */
package com.dalsafen.systemoptimizer.simpleui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

class FragmentTabAdapter extends FragmentPagerAdapter {
  final MenuPlacerActivity activity;
  private final List<Fragment> fragments = new ArrayList<>();
  private final List<String> titles = new ArrayList<>();

  public FragmentTabAdapter(MenuPlacerActivity activity, FragmentManager fragmentManager) {
    super(fragmentManager);
    this.activity = activity;
  }

  @Override
  public Fragment getItem(int position) {
    // position must be below getCount(), the fragment count, or get throws.
    return this.fragments.get(position);
  }

  @Override
  public int getCount() {
    return this.fragments.size();
  }

  public void addFragment(Fragment fragment, String title) {
    this.fragments.add(fragment);
    this.titles.add(title);
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return this.titles.get(position);
  }
}

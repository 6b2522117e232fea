/*
 * Immutable pair of a drawer title and an icon drawable resource id, read by
 * NavDrawerListAdapter.getView.
 */
package com.android.systemoptimizer.wrapper;

/** One entry of SliderMenu's drawer: its title and icon. */
public class NavDrawerItem {
    private final String title;
    private final int icon;

    public NavDrawerItem(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}

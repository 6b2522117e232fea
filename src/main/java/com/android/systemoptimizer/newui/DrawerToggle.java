/*
 * Keeps NewMenuActivity's options menu and the toolbar drawer indicator in step with the drawer,
 * refreshing both whenever the drawer finishes opening or closing.
 */
package com.android.systemoptimizer.newui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * Both overrides call super first, then invalidate the activity's options menu, then call syncState().
 */
class DrawerToggle extends android.support.v7.app.ActionBarDrawerToggle {

    final NewMenuActivity activity;

    /**
     * The host activity backs the toggle itself, while newMenuActivity is the activity whose menu
     * is invalidated. drawer_open and drawer_close are string resource ids for the open and close
     * descriptions.
     */
    DrawerToggle(NewMenuActivity newMenuActivity, Activity hostActivity, DrawerLayout drawerLayout,
            Toolbar toolbar, int drawer_open, int drawer_close) {
        super(hostActivity, drawerLayout, toolbar, drawer_open, drawer_close);
        activity = newMenuActivity;
    }

    @SuppressLint("NewApi")
    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        activity.invalidateOptionsMenu();
        syncState();
    }

    @SuppressLint("NewApi")
    @Override
    public void onDrawerOpened(View drawerView) {

        super.onDrawerOpened(drawerView);
        activity.invalidateOptionsMenu();
        syncState();
    }

}

/*
 * Drawer toggle for SliderMenu that makes the menu rebuild its options menu whenever the drawer
 * finishes opening or closing.
 */
package com.dalsafen.systemoptimizer;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerToggleListener extends ActionBarDrawerToggle {
   final SliderMenu menu;

   DrawerToggleListener(final SliderMenu menu, final Activity activity, final DrawerLayout drawerLayout, final int drawerImageRes, final int openDrawerContentDescRes, final int closeDrawerContentDescRes) {
        // The activity, drawer layout, drawer icon and the two accessibility description string
        // ids go straight to ActionBarDrawerToggle.
        super(activity, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.menu = menu;
    }

    @Override
    public void onDrawerClosed(final View drawerView) {
        this.menu.invalidateOptionsMenu();
    }

    @Override
    public void onDrawerOpened(final View drawerView) {
        this.menu.invalidateOptionsMenu();
    }
}

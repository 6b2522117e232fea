/*
 * Maps a tapped drawer row to a menu index by subtracting one for every row after the first. Rows
 * 0 and 1 therefore both select item 0, and row 3 selects item 2.
 */
package com.dalsafen.systemoptimizer;

import android.view.View;
import android.widget.AdapterView;

class DrawerItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final SliderMenu menu;

    DrawerItemClickListener(final SliderMenu menu) {
        super();
        this.menu = menu;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, int position, final long id) {

        if (position > 0) {
            position--;
        }

        this.menu.selectItem(position);
    }
}

/*
 * Callback for a tap on a list item, given the tapped view and its adapter position.
 */
package com.dalsafen.systemoptimizer.photo;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View v, int pos);
}

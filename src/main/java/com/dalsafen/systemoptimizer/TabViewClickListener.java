/*
 * Forwards each click to the tab's onTabViewClick, passing the clicked view so the tab can tell
 * which one fired.
 */
package com.dalsafen.systemoptimizer;

import android.view.View;

class TabViewClickListener implements View.OnClickListener {

    final WhatsAppMediaContentSingleTab tab;

    TabViewClickListener(WhatsAppMediaContentSingleTab whatsapp) {
        tab = whatsapp;
    }

    @Override
    public void onClick(final View view) {
        tab.onTabViewClick(view);
    }
}

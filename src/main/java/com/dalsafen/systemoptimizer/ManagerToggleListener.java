/*
 * Click handler for WhatsAppManager1 that starts the manager's toggle animation on its toggle view
 * and then reloads the list through refreshList.
 */
package com.dalsafen.systemoptimizer;

import android.view.View;

class ManagerToggleListener implements View.OnClickListener {
    final WhatsAppManager1 manager;

    ManagerToggleListener(final WhatsAppManager1 manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onClick(final View view) {
        this.manager.toggleView.startAnimation(this.manager.toggleAnimation);
        this.manager.refreshList();
    }
}

/*
 * Long-press handler that asks the adapter to show details for the pressed row's holder.
 */
package com.dalsafen.systemoptimizer;

import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener {
    final WhatsAppAdapter adapter;
    private final FileViewHolder holder;

    ItemLongClickListener(final WhatsAppAdapter adapter, final FileViewHolder holder) {
        super();
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(final View view) {
        this.adapter.showDetails(this.holder);
        // Returning false leaves the long press unconsumed, so a click can still fire on release
        // and no haptic feedback is given.
        return false;
    }
}

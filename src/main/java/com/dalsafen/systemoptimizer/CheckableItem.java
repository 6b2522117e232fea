/*
 * Pairs a list item of any type with its checked flag; ItemCheckListener updates the flag through
 * WhatsAppAdapter.items.
 */
package com.dalsafen.systemoptimizer;

class CheckableItem {
    boolean checked;
    Object item;
    final WhatsAppAdapter adapter;

    public CheckableItem(final WhatsAppAdapter adapter, final Object item, final boolean checked) {
        super();
        this.adapter = adapter;
        this.item = item;
        this.checked = checked;
    }
}

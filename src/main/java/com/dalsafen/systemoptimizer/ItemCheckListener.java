/*
 * Handles a tap on a row's checkbox in a WhatsAppAdapter list. It records the new state in
 * adapter.items and adjusts the adapter's selected count and total size, clamping both at zero. It
 * then reports the totals to the selection listener and redraws the list.
 */
package com.dalsafen.systemoptimizer;

import android.view.View;
import android.widget.CheckBox;

import com.android.systemoptimizer.util.FileItem;
import com.android.systemoptimizer.wrapper.ScanItem;

class ItemCheckListener implements View.OnClickListener {
    final WhatsAppAdapter adapter;
    private final int position;
    private final Object item;

    ItemCheckListener(final WhatsAppAdapter adapter, final int position, final Object item) {
        super();
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(final View view) {
        final CheckBox checkBox = (CheckBox)view;
        // The tap has already toggled the box, so isChecked gives the new state; the setChecked
        // calls restate it.
        if (checkBox.isChecked()) {
            checkBox.setChecked(true);
            this.adapter.items.get(this.position).checked = true;
            ++this.adapter.selectedCount;
            // Only FileItem and ScanItem change the total; other item types change only the
            // count.
            if (this.item instanceof FileItem) {
                // Example: with 3 items selected totalling 5000, checking a FileItem of size 2048
                // gives count 4 and size 7048.
                this.adapter.selectedSize += ((FileItem)this.item).getSize();
            }
            else if (this.item instanceof ScanItem) {
                this.adapter.selectedSize += ((ScanItem)this.item).size;
            }
        }
        else {
            checkBox.setChecked(false);
            this.adapter.items.get(this.position).checked = false;
            --this.adapter.selectedCount;
            if (this.item instanceof FileItem) {
                this.adapter.selectedSize -= ((FileItem)this.item).getSize();
            }
            else if (this.item instanceof ScanItem) {
                this.adapter.selectedSize -= ((ScanItem)this.item).size;
            }
        }
        // Clamping keeps the reported totals from going negative; for example, count 0 minus one
        // is reset to 0.
        if (this.adapter.selectedCount < 0) {
            this.adapter.selectedCount = 0;
        }
        if (this.adapter.selectedSize < 0L) {
            this.adapter.selectedSize = 0L;
        }
        this.adapter.selectionListener.onSelectionChanged(this.adapter.selectedCount, this.adapter.selectedSize);
        this.adapter.notifyDataSetChanged();
    }
}

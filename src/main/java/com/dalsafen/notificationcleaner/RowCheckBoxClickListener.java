/*
 * Passes a tap on a picker row to that row's check box with performClick. The box toggles and
 * CheckBoxChangeListener runs, just as for a direct tap on the box.
 */
package com.dalsafen.notificationcleaner;

import android.view.View;

class RowCheckBoxClickListener implements View.OnClickListener
{
    final AddAppAdapter adapter;
    private final AddAppViewHolder holder;

    RowCheckBoxClickListener(AddAppAdapter adapter, AddAppViewHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view)
    {
        holder.checkBox.performClick();
    }
}

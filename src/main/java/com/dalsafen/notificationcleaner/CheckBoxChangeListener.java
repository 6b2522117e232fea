/*
 * Handles a tap on a row's check box in the app picker. It copies the new checked state onto the
 * row's NotificationInfo and steps the adapter's shared checkedCount up or down. It shows the
 * count in the activity's label, and ticks the select-all box only when the count covers every
 * row.
 */
package com.dalsafen.notificationcleaner;

import android.view.View;
import android.widget.CheckBox;

import avee.app.android.cleaner.R;

class CheckBoxChangeListener implements View.OnClickListener
{
    final AddAppAdapter adapter;

    CheckBoxChangeListener(AddAppAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view)
    {
        CheckBox cb = (CheckBox) view;
        NotificationInfo app = (NotificationInfo) cb.getTag();

        app.setSelected(cb.isChecked());

        if (cb.isChecked())
        {
            adapter.checkedCount = adapter.checkedCount + 1;
            adapter.activity.countText.setText("(" + adapter.checkedCount + ") " + adapter.activity.getResources().getString(R.string.sub_app_join));
        }
        else
        {
            adapter.checkedCount = adapter.checkedCount - 1;
            adapter.activity.countText.setText("(" + adapter.checkedCount + ") " + adapter.activity.getResources().getString(R.string.sub_app_join));
        }

        // Clamps the count to the list size. For example, with 5 apps a count of 6 is set back to
        // 5 and select-all is ticked, while a count of 4 unticks it.
        if (adapter.checkedCount >= adapter.apps.size())
        {
            adapter.checkedCount = adapter.apps.size();
            adapter.activity.selectAllBox.setChecked(true);
        }
        else if (adapter.checkedCount < adapter.apps.size())
        {
            adapter.activity.selectAllBox.setChecked(false);
        }
    }
}

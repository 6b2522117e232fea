/*
 * Applies the action-bar check box state to every row in the add-apps adapter, then sets
 * checkedCount to the list size or 0, updates the count label and redraws the list. E.g. with 40
 * listed apps, checking gives (40) and unchecking gives (0).
 */
package com.dalsafen.notificationcleaner;

import android.view.View;
import android.widget.CheckBox;

import avee.app.android.cleaner.R;

class SelectAllListener implements View.OnClickListener {
    final ADDAppActivity activity;

    SelectAllListener(ADDAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CheckBox checkBox = (CheckBox) v;
        for (NotificationInfo app : activity.appAdapter.apps) {
            app.setSelected(checkBox.isChecked());
        }

        if (checkBox.isChecked()) activity.appAdapter.checkedCount = activity.appAdapter.apps.size();
        else activity.appAdapter.checkedCount = 0;
        activity.countText.setText("("+activity.appAdapter.checkedCount+") "+activity.getResources().getString(R.string.sub_app_join));
        activity.appAdapter.notifyDataSetChanged();
    }
}

/*
 * Starts ADDAppActivity from the NotificationMainActivity given at construction whenever the
 * clicked view is tapped.
 */
package com.dalsafen.notificationcleaner;

import android.content.Intent;
import android.view.View;

class AddAppClickListener implements View.OnClickListener
{
    final NotificationMainActivity activity;

    AddAppClickListener(NotificationMainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.startActivity(new Intent(activity, ADDAppActivity.class));
    }
}

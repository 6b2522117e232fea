/*
 * On each broadcast it receives, it detaches the main activity's list adapter and has the activity
 * rebuild the list through refreshList.
 */
package com.dalsafen.notificationcleaner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NotificationRefreshReceiver extends BroadcastReceiver
{
    final NotificationMainActivity activity;

    NotificationRefreshReceiver(final NotificationMainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent)
    {
        activity.appListView.setAdapter(null);
        activity.refreshList();
    }
}

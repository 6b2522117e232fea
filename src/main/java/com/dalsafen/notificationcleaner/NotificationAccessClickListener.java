/*
 * Opens the system settings screen where notification listener access is granted. Both branches of
 * the SDK check start the same intent, so behaviour is the same on every Android version.
 */
package com.dalsafen.notificationcleaner;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;

class NotificationAccessClickListener implements View.OnClickListener
{
    final NotificationMainActivity activity;

    NotificationAccessClickListener(NotificationMainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        if (SystemOptimizerUtils.sdkVersion >= Build.VERSION_CODES.LOLLIPOP_MR1)
        {
            activity.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
        }
        else
        {
            activity.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
        }
    }
}

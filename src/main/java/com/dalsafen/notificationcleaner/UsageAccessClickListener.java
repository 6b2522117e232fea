/*
 * Opens the system usage-access settings screen, where apps can be allowed to read usage
 * statistics, from the main activity.
 */
package com.dalsafen.notificationcleaner;

import android.content.Intent;
import android.view.View;

class UsageAccessClickListener implements View.OnClickListener
{
    final NotificationMainActivity activity;

    UsageAccessClickListener(NotificationMainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.startActivity(new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS));
    }
}

/*
 * When an app in the main list is tapped, sets that app's notification count to zero. It does this
 * in the activity's list and in the stored list, redraws the list, and then launches the app.
 */
package com.dalsafen.notificationcleaner;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class AppItemClickListener implements AdapterView.OnItemClickListener
{
    final NotificationMainActivity activity;

    AppItemClickListener(NotificationMainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView <?> parent, View view, int position, long id)
    {

        try
        {
            NotificationInfo info = activity.notifiedApps.get(position);
            info.setCount(0);
            // The stored list holds separate objects loaded from preferences, so the entry is
            // matched by package name. Only the first match is reset.
            List <NotificationInfo> notifiedApps = activity.appStore.loadNotifications(activity.getBaseContext());
            for (NotificationInfo ni : notifiedApps)
            {
                if (ni.getPackageName().equals(info.getPackageName()))
                {
                    ni.setCount(0);
                    break;
                }
            }
            activity.appStore.saveNotifications(notifiedApps);
            activity.appListView.setAdapter(null);
            activity.refreshList();

            // The launch comes after the save, so the cleared count is kept even if the app cannot
            // be started.
            activity.startActivity(activity.getPackageManager().getLaunchIntentForPackage(info.getPackageName()));
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}

/*
 * Closes the NotificationMainActivity it was built with when the view is tapped, returning to the
 * screen below it in the task.
 */
package com.dalsafen.notificationcleaner;

import android.view.View;

class FinishClickListener implements View.OnClickListener
{
    final NotificationMainActivity activity;

    FinishClickListener(NotificationMainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}

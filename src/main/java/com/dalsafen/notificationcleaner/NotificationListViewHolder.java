/*
 * Holds the title, package, count and icon views of one notification-list row, found once by id
 * from the row root. NotificationListAdapter can then refill a reused row directly.
 */
package com.dalsafen.notificationcleaner;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import avee.app.android.cleaner.R;

public class NotificationListViewHolder extends RecyclerView.ViewHolder
{

    public TextView titleView;
    public TextView pkgView;
    public TextView countView;
    ImageView iconView;

    final NotificationListAdapter adapter;

    public NotificationListViewHolder(NotificationListAdapter notificationListAdapter, View rootView)
    {
        super(rootView);
        this.adapter = notificationListAdapter;

        this.titleView = (TextView) rootView.findViewById(R.id.title);
        this.pkgView = (TextView) rootView.findViewById(R.id.pkg);
        // The count is read from the view with id textView1 in the row layout.
        this.countView = (TextView) rootView.findViewById(R.id.textView1);
        this.iconView = (ImageView) rootView.findViewById(R.id.imageView);

    }

}

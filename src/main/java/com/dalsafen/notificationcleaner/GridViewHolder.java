/*
 * Keeps the icon, count and label views of one grid cell, found once by id.
 * NotificationGridAdapter can then refill a reused cell without searching the layout again.
 */
package com.dalsafen.notificationcleaner;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import avee.app.android.cleaner.R;

public class GridViewHolder
{

    ImageView icon;
    TextView countView;
    TextView labelView;
    final NotificationGridAdapter adapter;

    public GridViewHolder(NotificationGridAdapter adapter, View rootView)
    {

        this.adapter = adapter;
        this.icon = (ImageView) rootView.findViewById(R.id.imageView1);
        this.countView = (TextView) rootView.findViewById(R.id.textView1);
        this.labelView = (TextView) rootView.findViewById(R.id.txt_appname);

    }

}

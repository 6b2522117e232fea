/*
 * Holds the views of one app-picker row, found once by id from the row's root. AddAppAdapter can
 * then refill a reused row without calling findViewById again.
 */
package com.dalsafen.notificationcleaner;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import avee.app.android.cleaner.R;

public class AddAppViewHolder extends RecyclerView.ViewHolder
{

    public TextView titleView;
    public TextView pkgView;

    ImageView iconView;
    CheckBox checkBox;

    LinearLayout itemLayout;

    final AddAppAdapter adapter;

    public AddAppViewHolder(AddAppAdapter addAppAdapter, View rootView)
    {
        super(rootView);
        this.adapter = addAppAdapter;

        this.titleView = (TextView) rootView.findViewById(R.id.title);
        this.pkgView = (TextView) rootView.findViewById(R.id.pkg);
        this.iconView = (ImageView) rootView.findViewById(R.id.imageView);
        this.checkBox = (CheckBox) rootView.findViewById(R.id.checkBox1);
        // Container of the whole row. AddAppAdapter gives it a click listener so that a tap
        // anywhere on the row toggles checkBox.
        this.itemLayout = (LinearLayout) rootView.findViewById(R.id.itemmain);

    }

}

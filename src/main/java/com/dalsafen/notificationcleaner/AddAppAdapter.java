/*
 * Feeds a list of NotificationInfo items to a list view so the user can pick apps by ticking check
 * boxes. getView inflates a row or reuses one and keeps an AddAppViewHolder in the row's tag.
 * bindViewHolder then fills the row with the app's name, package, installed icon and selected
 * state. Taps go to CheckBoxChangeListener, which sets each item's selected flag, updates the
 * shared checkedCount and refreshes the count label and select-all box on the owning
 * ADDAppActivity.
 */
package com.dalsafen.notificationcleaner;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import avee.app.android.cleaner.R;

import java.util.List;

public class AddAppAdapter extends BaseAdapter
{

    Context context;
    List <NotificationInfo> apps;

    /**
     * Running number of ticked rows. It starts at zero and only CheckBoxChangeListener changes it.
     */
    int checkedCount = 0;

    ADDAppActivity activity;

    public AddAppAdapter(List <NotificationInfo> notiList, Context mContext, ADDAppActivity addAppActivity)
    {
        this.apps = notiList;
        this.context = mContext;
        this.activity = addAppActivity;
    }

    @Override
    public int getCount()
    {
        return apps.size();
    }

    @Override
    public Object getItem(int i)
    {
        return apps.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        // Every row reports id 0, so callers must tell rows apart by position or getItem, not by
        // id.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        AddAppViewHolder holder = null;
        if (view == null)
        {
            LayoutInflater layoutInflater =
                    LayoutInflater.from(viewGroup.getContext());
            view = layoutInflater.inflate(R.layout.notification_list_row, viewGroup, false);
            holder = new AddAppViewHolder(this, view);

            // Both branches bind, so a recycled row is overwritten with the data for position i.
            bindViewHolder(holder, i);

            view.setTag(holder);
        }
        else
        {
            holder = (AddAppViewHolder) view.getTag();
            bindViewHolder(holder, i);
        }

        return view;

    }

    private void bindViewHolder(AddAppViewHolder holder, int i)
    {
        holder.titleView.setText(apps.get(i).getAppName());
        holder.pkgView.setText(apps.get(i).getPackageName());

        try
        {
            ApplicationInfo ai;
            // The icon is looked up by package name. If the package is not installed, the catch
            // clears the image so a reused row does not show the previous app's icon.
            ai = context.getPackageManager().getApplicationInfo(apps.get(i).getPackageName(), 0);
            Drawable icon = context.getPackageManager().getApplicationIcon(ai);
            holder.iconView.setImageDrawable(icon);
        } catch (PackageManager.NameNotFoundException e)
        {
            holder.iconView.setImageDrawable(null);
            e.printStackTrace();
        }
        // The tag lets CheckBoxChangeListener find the item for the clicked box. setChecked
        // restores the stored state, because a recycled box still holds its old state.
        holder.checkBox.setTag(apps.get(i));
        holder.checkBox.setChecked(apps.get(i).isSelected());
        // New listeners replace the ones from the row's earlier use. A tap anywhere on the row
        // clicks the box.
        holder.itemLayout.setOnClickListener(new RowCheckBoxClickListener(this, holder));
        holder.checkBox.setOnClickListener(new CheckBoxChangeListener(this));

    }

}

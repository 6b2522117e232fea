/*
 * Backs a list view of apps and their notification counts. Each row shows the app name, package,
 * count and installed icon. getView inflates or reuses a row and keeps a
 * NotificationListViewHolder in its tag. bindViewHolder then fills the row from the item at that
 * position.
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

public class NotificationListAdapter extends BaseAdapter
{

    Context context;
    List <NotificationInfo> notifications;

    public Object getItem(int position)
    {
        return getNotification(position);
    }

    public NotificationListAdapter(List <NotificationInfo> notiList, Context mContext)
    {
        this.notifications = notiList;
        this.context = mContext;
    }

    @Override
    public int getCount()
    {
        return notifications.size();
    }

    public NotificationInfo getNotification(int position)
    {
        return notifications.get(position);
    }

    @Override
    public long getItemId(int i)
    {
        // Every row reports id 0, so rows are told apart by position only.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        NotificationListViewHolder holder = null;
        if (view == null)
        {
            LayoutInflater layoutInflater =
                    LayoutInflater.from(viewGroup.getContext());
            view = layoutInflater.inflate(R.layout.notification_list_row1, viewGroup, false);
            holder = new NotificationListViewHolder(this, view);

            // Both branches bind, so a recycled row always shows position i's data.
            bindViewHolder(holder, i);
            view.setTag(holder);
        }
        else
        {
            holder = (NotificationListViewHolder) view.getTag();
            bindViewHolder(holder, i);
        }

        return view;

    }

    private void bindViewHolder(NotificationListViewHolder holder, int i)
    {
        holder.titleView.setText(notifications.get(i).getAppName());
        holder.pkgView.setText(notifications.get(i).getPackageName());

        // Appending "" makes the count text, so setText does not read the int as a resource id.
        holder.countView.setText(notifications.get(i).getCount() + "");

        try
        {
            ApplicationInfo ai;
            // The icon is looked up by package name. If the package is missing, the exception is
            // logged and a reused row keeps its earlier icon.
            ai = context.getPackageManager().getApplicationInfo(notifications.get(i).getPackageName(), 0);
            Drawable icon = context.getPackageManager().getApplicationIcon(ai);
            holder.iconView.setImageDrawable(icon);
        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
    }

}

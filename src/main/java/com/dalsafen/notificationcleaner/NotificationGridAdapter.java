/*
 * Shows apps with notifications as a grid. Each cell holds the app's icon, redrawn at a size set
 * by iconScale, its notification count and its name. getView reuses a cell, keeping a
 * GridViewHolder in its tag, and bindViewHolder refills it. drawableToBitmap handles the icon
 * sizing.
 */
package com.dalsafen.notificationcleaner;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import avee.app.android.cleaner.R;

import java.util.List;

public class NotificationGridAdapter extends BaseAdapter
{

    private Context context;
    List <NotificationInfo> notifications;

    /**
     * Multiplier on the 50-pixel base icon edge used by drawableToBitmap.
     */
    float iconScale = 1f;

    public Object getItem(int position)
    {
        return getNotification(position);
    }

    public NotificationGridAdapter(Context mContext, List <NotificationInfo> notiList, float iScale)
    {
        context = mContext;
        notifications = notiList;

        iconScale = iScale;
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
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        GridViewHolder holder;
        if (view == null)
        {
            LayoutInflater layoutInflater =
                    LayoutInflater.from(context);
            view = layoutInflater.inflate(R.layout.notification_grid_item, null);

            holder = new GridViewHolder(this, view);
            view.setTag(holder);
        }
        else
        {
            holder = (GridViewHolder) view.getTag();
        }

        // Binding after either branch makes a reused cell show position i.
        bindViewHolder(holder, i);

        return view;

    }

    private void bindViewHolder(GridViewHolder holder, int i)
    {

        try
        {
            ApplicationInfo ai;
            ai = context.getPackageManager().getApplicationInfo(notifications.get(i).getPackageName(), 0);
            Drawable icon = context.getPackageManager().getApplicationIcon(ai);
            Bitmap bitmap = drawableToBitmap(icon, iconScale);

            BitmapDrawable drawableIcon = new BitmapDrawable(context.getResources(), bitmap);
            holder.icon.setImageDrawable(drawableIcon);
        } catch (PackageManager.NameNotFoundException e)
        {
            // If the package is missing, a reused cell keeps whatever icon it showed before.
            e.printStackTrace();
        }

        // Appending "" turns the int into text. Passing the int alone would make setText treat it
        // as a string resource id.
        holder.countView.setText(notifications.get(i).getCount() + "");
        holder.labelView.setText(notifications.get(i).getAppName() + "");

    }

    /**
     * Returns a drawable's own bitmap if it has one, unscaled and at its own size. Otherwise it
     * draws the drawable onto a new square bitmap of 50 × iconScale pixels per side.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, float iconScale)
    {

        if (drawable instanceof BitmapDrawable)
        {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null)
            {
                return bitmapDrawable.getBitmap();
            }
        }

        Bitmap bitmap;
        // Drawables with no intrinsic size, such as plain colours, report zero or less here, so a
        // 1x1 bitmap is used as the starting point.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0)
        {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888); // Single color bitmap will be created of 1x1 pixel
        }
        else
        {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }

        // The static createScaledBitmap is called through the instance and returns a new bitmap.
        // Each side is (int)(50 * iconScale): 1.5 gives 75 and 1.27 gives 63, because the cast
        // truncates. A scale below 0.02 gives 0, which bitmap creation rejects.
        bitmap = bitmap.createScaledBitmap(bitmap, (int) (50 * iconScale), (int) (50 * iconScale), true);

        Canvas canvas = new Canvas(bitmap);
        // The bounds cover the whole canvas, so the drawable is stretched to fill the square.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

}

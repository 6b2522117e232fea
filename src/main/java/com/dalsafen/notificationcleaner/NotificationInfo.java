/*
 * One app's entry: package name, display name, notification count, selected flag and a timestamp.
 * It is Serializable and has plain fields, so Gson can store lists of it in NotificationPrefsStore
 * and read them back.
 */
package com.dalsafen.notificationcleaner;

import java.io.Serializable;

public class NotificationInfo implements Serializable
{
    private String packageName;
    private int count;
    private String appName;
    private boolean isSelected;
    /**
     * Has a setter but no getter here. Gson still writes and reads it, because Gson works on
     * fields.
     */
    private long time;

    public NotificationInfo(String mPackageName, int mCount, String mAppName, boolean mSelected, long time)
    {
        setPackageName(mPackageName);
        setCount(mCount);
        setAppName(mAppName);
        setSelected(mSelected);
        setTime(time);
    }

    public String getPackageName()
    {
        return packageName;
    }

    public void setPackageName(String packageName)
    {
        this.packageName = packageName;
    }

    public int getCount()
    {
        return count;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public String getAppName()
    {
        return appName;
    }

    public void setAppName(String appName)
    {
        this.appName = appName;
    }

    public boolean isSelected()
    {
        return isSelected;
    }

    public void setSelected(boolean selected)
    {
        this.isSelected = selected;
    }

    public void setTime(long time)
    {
        this.time = time;
    }
}

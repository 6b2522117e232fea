/*
 * Saves the whole list of NotificationInfo as one JSON string under the key "myJson" in private
 * shared preferences. loadNotifications parses it back with Gson. saveNotifications replaces it
 * entirely, so callers load, change and save the full list.
 */
package com.dalsafen.notificationcleaner;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class NotificationPrefsStore
{

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private final String prefsName = "NotificationDetails";

    public NotificationPrefsStore(Context context)
    {
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public List <NotificationInfo> loadNotifications(Context context)
    {

        List <NotificationInfo> appsList = new ArrayList <NotificationInfo>();

        Gson gson = new Gson();
        String json = prefs.getString("myJson", "");

        // When no value has been stored yet, the default "" leads to a new empty list, not null.
        if (json.isEmpty())
        {
            appsList = new ArrayList <NotificationInfo>();
        }
        else
        {
            // The type token carries the generic element type, which Gson needs to build
            // NotificationInfo objects.
            appsList = gson.fromJson(json, new NotificationListTypeToken(this).getType());
        }
        return appsList;
    }

    public void saveNotifications(List <NotificationInfo> newList)
    {
        Gson gson = new Gson();
        String json = gson.toJson(newList);
        editor.putString("myJson", json);
        // commit writes synchronously before returning, so a load right after sees the new list.
        editor.commit();
    }

}

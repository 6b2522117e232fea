/*
 * Gives Gson the full List<NotificationInfo> type, so stored JSON is parsed into NotificationInfo
 * objects and not generic maps.
 */
package com.dalsafen.notificationcleaner;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class NotificationListTypeToken extends TypeToken <List <NotificationInfo>>
{
    final NotificationPrefsStore store;

    NotificationListTypeToken(NotificationPrefsStore store)
    {
        this.store = store;
    }
}

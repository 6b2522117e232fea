/*
 * Lets a broadcast drive the notification listener service. The "command" extra chooses between
 * dismissing every notification the service can see and reporting them. For "list", it sends a
 * separator line, one broadcast per active notification and a closing header line, all under the
 * same action and addressed to the service's own package. Each step sits in its own try block, so
 * a failure in one still lets the rest run.
 */
package com.dalsafen.notificationcleaner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.widget.Toast;

class NotificationCommandReceiver extends BroadcastReceiver
{
    final NLService service;

    NotificationCommandReceiver(final NLService service)
    {
        this.service = service;
    }

    @Override
    public void onReceive(final Context context, final Intent intent)
    {
        // Senders must set the command extra, because equals is called on it directly. A value
        // other than "clearall" or "list" does nothing.
        String command = intent.getStringExtra("command");
        if (command.equals("clearall"))
        {
            Toast.makeText(context, "Going to remove Notification", 100).show();
            try
            {
                service.cancelAllNotifications();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else if (command.equals("list"))
        {
            Toast.makeText(context, "Going to show Notification", 100).show();
            try
            {
                Intent eventIntent = new Intent("com.android.notificationcleaner.NOTIFICATION_LISTENER_EXAMPLE");
                eventIntent.putExtra("notification_event", "=====================");
                eventIntent.setPackage(service.getPackageName());
                service.sendBroadcast(eventIntent);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            int position = 1;
            try
            {
                // position counts from 1 in the order getActiveNotifications returns. For example,
                // the third notification, with id 7, sends "3 : ID : 7,\nPKGNM :..." and so on.
                for (StatusBarNotification sbn : service.getActiveNotifications())
                {

                    String packageName = sbn.getPackageName();
                    // String.valueOf turns a missing ticker or text into the word "null" instead
                    // of failing. A missing title stays null and also prints as "null" when joined
                    // into the string.
                    String ticker = String.valueOf(sbn.getNotification().tickerText);
                    Bundle extras = sbn.getNotification().extras;
                    String title = extras.getString("android.title");
                    String text = String.valueOf(extras.getCharSequence("android.text"));
                    int id = sbn.getId();
                    String details = "ID : " + id + ",\nPKGNM :" + packageName + ",\nTiker Text : " + ticker + ",\nTitle : " + title + ",\nText : " + text;

                    Intent eventIntent = new Intent("com.android.notificationcleaner.NOTIFICATION_LISTENER_EXAMPLE");
                    eventIntent.putExtra("notification_event", position + " : " + details + "\n");
                    eventIntent.setPackage(service.getPackageName());
                    service.sendBroadcast(eventIntent);
                    position++;
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            try
            {
                Intent eventIntent = new Intent("com.android.notificationcleaner.NOTIFICATION_LISTENER_EXAMPLE");
                eventIntent.putExtra("notification_event", "===== Notification List ====");
                eventIntent.setPackage(service.getPackageName());
                service.sendBroadcast(eventIntent);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}

// Stand-in for the support library's NotificationCompat.Builder (obfuscated name cj): wraps
// Notification.Builder on a default notification channel.
package android.support.v4.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

public class cj {
    public static final String CHANNEL_ID = "default";
    final Notification.Builder builder;

    public cj(Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null && nm.getNotificationChannel(CHANNEL_ID) == null) {
                nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notifications",
                        NotificationManager.IMPORTANCE_DEFAULT));
            }
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
    }

    // setAutoCancel
    public cj a(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
        return this;
    }

    // setContentIntent
    public cj a(PendingIntent intent) {
        builder.setContentIntent(intent);
        return this;
    }

    // setContentTitle
    public cj a(CharSequence title) {
        builder.setContentTitle(title);
        return this;
    }

    // setContentText
    public cj b(CharSequence text) {
        builder.setContentText(text);
        return this;
    }

    // setSmallIcon
    public cj a(int icon) {
        builder.setSmallIcon(icon);
        return this;
    }

    // setWhen
    public cj a(long when) {
        builder.setWhen(when);
        return this;
    }

    // setCategory
    public cj a(String category) {
        builder.setCategory(category);
        return this;
    }

    // setStyle
    public cj a(ci style) {
        builder.setStyle(style == null ? null : style.style);
        return this;
    }

    // build
    public Notification a() {
        return builder.build();
    }
}

// Stand-in for the support library's NotificationCompat.BigTextStyle (obfuscated name ci):
// wraps Notification.BigTextStyle.
package android.support.v4.app;

import android.app.Notification;

public class ci {
    final Notification.BigTextStyle style = new Notification.BigTextStyle();

    // setBigContentTitle
    public ci a(CharSequence title) {
        style.setBigContentTitle(title);
        return this;
    }

    // setSummaryText
    public ci b(CharSequence text) {
        style.setSummaryText(text);
        return this;
    }

    // bigText
    public ci c(CharSequence text) {
        style.bigText(text);
        return this;
    }
}

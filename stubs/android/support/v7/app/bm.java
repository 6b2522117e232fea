// Stand-in for the support library's v7 NotificationCompat.Builder (obfuscated name bm),
// which extends the v4 builder cj.
package android.support.v7.app;

import android.content.Context;
import android.support.v4.app.cj;

public class bm extends cj {
    public bm(Context context) {
        super(context);
    }
}

// Stand-in for the support library's LocalBroadcastManager (obfuscated name o; a(Context) =
// getInstance, a(Intent) = sendBroadcast): sends the intent limited to this app's package.
package android.support.v4.b;

import android.content.Context;
import android.content.Intent;

public class o {
    private static o instance;
    private final Context context;

    private o(Context context) {
        this.context = context;
    }

    public static synchronized o a(Context context) {
        if (instance == null) {
            instance = new o(context.getApplicationContext());
        }
        return instance;
    }

    public boolean a(Intent intent) {
        Intent copy = new Intent(intent);
        copy.setPackage(context.getPackageName());
        context.sendBroadcast(copy);
        return true;
    }
}

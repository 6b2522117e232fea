// Stand-in for the support library's LocalBroadcastManager (obfuscated name o; a(Context) =
// getInstance, a(Intent) = sendBroadcast, a(BroadcastReceiver, IntentFilter) = registerReceiver,
// a(BroadcastReceiver) = unregisterReceiver): sends the intent limited to this app's package and
// registers receivers that only this app can reach.
package android.support.v4.b;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public class o {
    private static o instance;
    private final Context context;

    private o(Context context) {
        this.context = context;
    }

    public static synchronized o a(Context context) {
        // A new application context (a new test) gets a new manager.
        if (instance == null || instance.context != context.getApplicationContext()) {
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

    public void a(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public void a(BroadcastReceiver receiver) {
        context.unregisterReceiver(receiver);
    }
}

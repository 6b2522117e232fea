// Stand-in for the support library's WakefulBroadcastReceiver (obfuscated name t): a plain
// BroadcastReceiver base.
package android.support.v4.b;

import android.content.BroadcastReceiver;

public abstract class t extends BroadcastReceiver {
}

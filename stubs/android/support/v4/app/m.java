// Stand-in for the support library's permission check (obfuscated name m; a =
// checkSelfPermission, 0 meaning granted).
package android.support.v4.app;

import android.content.Context;

public class m {
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}

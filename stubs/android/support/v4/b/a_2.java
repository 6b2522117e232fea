// Stand-in for the support library's ContextCompat (obfuscated name android.support.v4.b.a_2;
// a = getDrawable).
package android.support.v4.b;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class a_2 {
    public static Drawable a(Context context, int id) {
        return context.getDrawable(id);
    }
}

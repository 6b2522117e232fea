// Stand-in for the support library's ActionBar.LayoutParams (obfuscated name b_2).
package android.support.v7.app;

import android.app.ActionBar;

public class b_2 extends ActionBar.LayoutParams {
    public b_2(int width, int height, int gravity) {
        super(width, height, gravity);
    }
}

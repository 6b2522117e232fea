// Stand-in for the support library's PagerAdapter (obfuscated name bo): the internal
// framework PagerAdapter that com.android.internal.widget.ViewPager takes.
package android.support.v4.view;

public abstract class bo extends com.android.internal.widget.PagerAdapter {
    // getCount
    public int b() {
        return getCount();
    }
}

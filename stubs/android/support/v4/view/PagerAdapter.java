// Stand-in for the support library's PagerAdapter: the internal framework PagerAdapter that
// com.android.internal.widget.ViewPager takes.
package android.support.v4.view;

public abstract class PagerAdapter extends com.android.internal.widget.PagerAdapter {
}

// Stand-in for the support library's ViewPager.OnPageChangeListener (obfuscated name dv).
package android.support.v4.view;

public interface dv extends com.android.internal.widget.ViewPager.OnPageChangeListener {
}

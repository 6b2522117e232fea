// Stand-in for the support library's PagerAdapter under its real name; a subclass of the
// obfuscated bo so that ViewPager.getAdapter() covers both.
package android.support.v4.view;

public abstract class PagerAdapter extends bo {
}

// Stand-in for the support library's FragmentManager: a wrapper around the framework
// android.app.FragmentManager (the obfuscated name at extends it, so both are one type).
package android.support.v4.app;

public class FragmentManager {
    final android.app.FragmentManager fm;

    public FragmentManager(android.app.FragmentManager fm) {
        this.fm = fm;
    }
}

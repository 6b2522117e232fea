// Stand-in for the support library's FragmentManager (obfuscated name at): forwards to the
// framework android.app.FragmentManager.
package android.support.v4.app;

public class at extends FragmentManager {
    public at(android.app.FragmentManager fm) {
        super(fm);
    }

    // getBackStackEntryCount
    public int e() {
        return fm.getBackStackEntryCount();
    }

    // popBackStack
    public void c() {
        fm.popBackStack();
    }

    // beginTransaction
    public bk a() {
        return new bk(fm.beginTransaction());
    }
}

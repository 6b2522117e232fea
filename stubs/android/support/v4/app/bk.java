// Stand-in for the support library's FragmentTransaction (obfuscated name bk): forwards to
// the framework android.app.FragmentTransaction.
package android.support.v4.app;

import android.app.FragmentTransaction;

public class bk {
    final FragmentTransaction tx;

    public bk(FragmentTransaction tx) {
        this.tx = tx;
    }

    // replace(containerId, fragment, tag)
    public bk b(int containerViewId, android.app.Fragment fragment, String tag) {
        tx.replace(containerViewId, fragment, tag);
        return this;
    }

    // addToBackStack
    public bk a(String name) {
        tx.addToBackStack(name);
        return this;
    }

    // commit
    public int a() {
        return tx.commit();
    }
}

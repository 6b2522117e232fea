// Stand-in for the support library's AppCompatActivity (obfuscated name ah): a framework
// Activity whose action bar and fragment manager come from android.app.
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;
import android.support.v4.app.at;
import android.widget.Toolbar;

public class ah extends Activity {
    private a_2 supportActionBar;

    // setSupportActionBar
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    // getSupportActionBar; null when the window has no action bar
    public a_2 g() {
        ActionBar bar = getActionBar();
        if (bar == null) {
            return null;
        }
        if (supportActionBar == null || supportActionBar.bar != bar) {
            supportActionBar = new a_2(bar);
        }
        return supportActionBar;
    }

    public a_2 getSupportActionBar() {
        return g();
    }

    // getSupportFragmentManager
    public at f() {
        return new at(getFragmentManager());
    }

    public at getSupportFragmentManager() {
        return f();
    }
}

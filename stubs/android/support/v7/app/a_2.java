// Stand-in for the support library's v7 ActionBar (obfuscated name a_2): forwards to the
// framework android.app.ActionBar.
package android.support.v7.app;

import android.app.ActionBar;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class a_2 {
    final ActionBar bar;

    public a_2(ActionBar bar) {
        this.bar = bar;
    }

    // getDisplayOptions
    public int a() {
        return bar.getDisplayOptions();
    }

    // setDisplayOptions
    public void a(int options) {
        bar.setDisplayOptions(options);
    }

    // getThemedContext
    public Context c() {
        return bar.getThemedContext();
    }

    // setCustomView
    public void a(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ActionBar.LayoutParams) {
            bar.setCustomView(view, (ActionBar.LayoutParams) lp);
        } else {
            bar.setCustomView(view);
        }
    }

    // setDisplayUseLogoEnabled
    public void a(boolean enabled) {
        bar.setDisplayUseLogoEnabled(enabled);
    }

    // setDisplayShowHomeEnabled
    public void b(boolean enabled) {
        bar.setDisplayShowHomeEnabled(enabled);
    }

    // setDisplayHomeAsUpEnabled
    public void c(boolean enabled) {
        bar.setDisplayHomeAsUpEnabled(enabled);
    }

    // setHomeButtonEnabled
    public void f(boolean enabled) {
        bar.setHomeButtonEnabled(enabled);
    }

    public void setTitle(CharSequence title) {
        bar.setTitle(title);
    }
}

// Stand-in for the support library's v7 ActionBar: forwards to the framework
// android.app.ActionBar.
package android.support.v7.app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class ActionBar {
    final android.app.ActionBar bar;

    public ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public int getDisplayOptions() {
        return bar.getDisplayOptions();
    }

    public void setDisplayOptions(int options) {
        bar.setDisplayOptions(options);
    }

    public Context getThemedContext() {
        return bar.getThemedContext();
    }

    public void setCustomView(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof android.app.ActionBar.LayoutParams) {
            bar.setCustomView(view, (android.app.ActionBar.LayoutParams) lp);
        } else {
            bar.setCustomView(view);
        }
    }

    public void setDisplayUseLogoEnabled(boolean enabled) {
        bar.setDisplayUseLogoEnabled(enabled);
    }

    public void setDisplayShowHomeEnabled(boolean enabled) {
        bar.setDisplayShowHomeEnabled(enabled);
    }

    public void setDisplayHomeAsUpEnabled(boolean enabled) {
        bar.setDisplayHomeAsUpEnabled(enabled);
    }

    public void setHomeButtonEnabled(boolean enabled) {
        bar.setHomeButtonEnabled(enabled);
    }

    public void setTitle(CharSequence title) {
        bar.setTitle(title);
    }

    public static class LayoutParams extends android.app.ActionBar.LayoutParams {
        public LayoutParams(int width, int height, int gravity) {
            super(width, height, gravity);
        }
    }
}

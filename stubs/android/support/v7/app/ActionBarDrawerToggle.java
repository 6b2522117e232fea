// Stand-in for the support library's v7 ActionBarDrawerToggle: puts a
// drawer icon on the Toolbar and toggles the START drawer from the navigation button or home.
package android.support.v7.app;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toolbar;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
    private final Activity activity;
    private final DrawerLayout drawerLayout;
    private final Toolbar toolbar;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes,
            int closeDrawerContentDescRes) {
        // The two content-description resources are ignored here; the support toggle gives them to
        // the navigation button as its description for the closed and open drawer.
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ActionBarDrawerToggle.this.drawerLayout.toggleStartDrawer();
                }
            });
        }
    }

    public void syncState() {
        if (toolbar != null) {
            toolbar.setNavigationIcon(new MenuIcon(activity.getResources().getDisplayMetrics().density));
        } else if (activity.getActionBar() != null) {
            activity.getActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null && item.getItemId() == android.R.id.home) {
            drawerLayout.toggleStartDrawer();
            return true;
        }
        return false;
    }

    public void onDrawerOpened(View drawerView) {
    }

    public void onDrawerClosed(View drawerView) {
    }

    /**
     * Empty here, so the icon stays three bars; the support toggle turns its icon toward an arrow
     * as slideOffset grows.
     */
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    public void onDrawerStateChanged(int newState) {
    }

    // three white bars, 24dp square
    static class MenuIcon extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int size;

        MenuIcon(float density) {
            size = (int) (24 * density);
            paint.setColor(0xffffffff);
        }

        @Override
        public void draw(Canvas canvas) {
            android.graphics.Rect b = getBounds();
            float bar = b.height() / 12f;
            for (int i = 0; i < 3; i++) {
                float top = b.top + b.height() * (0.25f + 0.25f * i) - bar / 2;
                canvas.drawRect(b.left + b.width() / 8f, top, b.right - b.width() / 8f, top + bar, paint);
            }
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            paint.setColorFilter(cf);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}

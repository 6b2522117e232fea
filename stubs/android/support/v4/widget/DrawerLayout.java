// Stand-in for the support library's DrawerLayout: a FrameLayout whose children with a
// START/END (LEFT/RIGHT) layout_gravity are drawers, hidden until opened. No slide animation.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

    public interface DrawerListener {
        void onDrawerSlide(View drawerView, float slideOffset);

        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);

        void onDrawerStateChanged(int newState);
    }

    private DrawerListener listener;

    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawerListener(DrawerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (isDrawer(child)) {
            child.setVisibility(View.GONE);
        }
    }

    // absolute horizontal gravity of a drawer child, or 0 for content
    private int drawerGravity(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (!(lp instanceof FrameLayout.LayoutParams)) {
            return 0;
        }
        int g = Gravity.getAbsoluteGravity(((FrameLayout.LayoutParams) lp).gravity, getLayoutDirection())
                & Gravity.HORIZONTAL_GRAVITY_MASK;
        return (g == Gravity.LEFT || g == Gravity.RIGHT) ? g : 0;
    }

    boolean isDrawer(View child) {
        return drawerGravity(child) != 0;
    }

    private View findDrawer(int gravity) {
        int g = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (drawerGravity(child) == g) {
                return child;
            }
        }
        return null;
    }

    public void openDrawer(View drawer) {
        if (drawer == null || !isDrawer(drawer)) {
            throw new IllegalArgumentException("View " + drawer + " is not a sliding drawer");
        }
        if (drawer.getVisibility() == View.VISIBLE) {
            return;
        }
        drawer.setVisibility(View.VISIBLE);
        drawer.bringToFront();
        // The listener hears onDrawerSlide with 1 and onDrawerOpened at once, and never
        // onDrawerStateChanged, while the support DrawerLayout reports changing offsets and drag
        // or settle states during its slide animation and calls onDrawerOpened only when the
        // drawer has settled open.
        if (listener != null) {
            listener.onDrawerSlide(drawer, 1f);
            listener.onDrawerOpened(drawer);
        }
    }

    public void closeDrawer(View drawer) {
        if (drawer == null || !isDrawer(drawer)) {
            throw new IllegalArgumentException("View " + drawer + " is not a sliding drawer");
        }
        if (drawer.getVisibility() != View.VISIBLE) {
            return;
        }
        drawer.setVisibility(View.GONE);
        // Closing likewise jumps straight to offset 0 and onDrawerClosed, where the support class
        // calls onDrawerClosed only after the closing slide ends.
        if (listener != null) {
            listener.onDrawerSlide(drawer, 0f);
            listener.onDrawerClosed(drawer);
        }
    }

    public boolean isDrawerOpen(View drawer) {
        return drawer != null && isDrawer(drawer) && drawer.getVisibility() == View.VISIBLE;
    }

    public void openDrawer(int gravity) {
        View drawer = findDrawer(gravity);
        if (drawer == null) {
            throw new IllegalArgumentException("No drawer view found with gravity " + gravity);
        }
        openDrawer(drawer);
    }

    public void closeDrawer(int gravity) {
        View drawer = findDrawer(gravity);
        if (drawer == null) {
            throw new IllegalArgumentException("No drawer view found with gravity " + gravity);
        }
        closeDrawer(drawer);
    }

    public boolean isDrawerOpen(int gravity) {
        View drawer = findDrawer(gravity);
        return drawer != null && isDrawerOpen(drawer);
    }

    // opens the START drawer, or closes it when open; used by the drawer toggles
    public void toggleStartDrawer() {
        View drawer = findDrawer(Gravity.START);
        if (drawer == null) {
            return;
        }
        if (isDrawerOpen(drawer)) {
            closeDrawer(drawer);
        } else {
            openDrawer(drawer);
        }
    }
}

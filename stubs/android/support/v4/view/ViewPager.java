// Stand-in for the support library's ViewPager: the internal framework ViewPager, with the
// adapter typed as the support PagerAdapter and several page listeners.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import java.util.ArrayList;
import java.util.List;

public class ViewPager extends com.android.internal.widget.ViewPager {
    private OnPageChangeListener single;
    private final List<OnPageChangeListener> added = new ArrayList<OnPageChangeListener>();

    public ViewPager(Context context) {
        super(context);
        super.setOnPageChangeListener(new FanOut());
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnPageChangeListener(new FanOut());
    }

    @Override
    public PagerAdapter getAdapter() {
        return (PagerAdapter) super.getAdapter();
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        single = listener;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        added.add(listener);
    }

    private List<OnPageChangeListener> listeners() {
        List<OnPageChangeListener> all = new ArrayList<OnPageChangeListener>();
        if (single != null) {
            all.add(single);
        }
        all.addAll(added);
        return all;
    }

    private class FanOut implements OnPageChangeListener {
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            for (OnPageChangeListener l : listeners()) {
                l.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        public void onPageSelected(int position) {
            for (OnPageChangeListener l : listeners()) {
                l.onPageSelected(position);
            }
        }

        public void onPageScrollStateChanged(int state) {
            for (OnPageChangeListener l : listeners()) {
                l.onPageScrollStateChanged(state);
            }
        }
    }
}

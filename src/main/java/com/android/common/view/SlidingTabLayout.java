package com.android.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.dalsafen.systemoptimizer.UILApplication;

/**
 * To be used with ViewPager to provide a tab indicator component which gives
 * constant feedback as to the user's scroll progress.
 * <p>
 * To use the component, simply add it to your view hierarchy. Then in your
 * {@link android.app.Activity} or {@link android.support.v4.app.Fragment} call
 * {@link #setViewPager(ViewPager, int)} providing it the ViewPager this layout is
 * being used for.
 * <p>
 * The colors can be customized in two ways. The first and simplest is to
 * provide an array of colors via {@link #setSelectedIndicatorColors(int...)}.
 * The
 * alternative is via the {@link TabColorizer} interface which provides you
 * complete control over which color is used for any individual position.
 * <p>
 * The views used as tabs can be customized by calling
 * {@link #setTabViewResources(int, int)}, providing the id of a layout resource
 * to inflate for each tab and the id of the TextView within the layout which
 * should be updated with the tab's label. For each tab, the Layout's TextView
 * is
 * set with the corresponding label of the chosen mode.
 */
public class SlidingTabLayout extends HorizontalScrollView {

	/**
	 * Gap in dp kept before a tab scrolled into view, so the previous tab stays partly visible.
	 */
	private static final int TITLE_OFFSET_DIPS = 24;
	 
	
	private int tabLayoutResId;
	private int tabTextViewId;
	/**
	 * 0 builds media tabs and 1 app tabs. Only setViewPagerWithCounts uses 2. Any other value
	 * leaves the strip empty.
	 */
	private int mode=0;

    private final int tabScrollOffset;

	/**
	 * Read directly by TabPageChangeListener to move the indicator.
	 */
	public final SlidingTabStrip tabStrip;

	private ViewPager viewPager;
	/**
	 * Package-visible so TabPageChangeListener can forward pager events to it.
	 */
	ViewPager.OnPageChangeListener pageChangeListener;

	public SlidingTabLayout(Context context) {
		this(context, null);
	}

	public SlidingTabLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Disable the Scroll Bar
		setHorizontalScrollBarEnabled(false);
		// Make sure that the Tab Strips fills this View
		setFillViewport(true);

		// Converted to pixels once. At density 2.0 this is 48 px.
		tabScrollOffset = (int) (TITLE_OFFSET_DIPS * getResources().getDisplayMetrics().density);
		tabStrip = new SlidingTabStrip(context);
		addView(tabStrip, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Set the custom {@link TabColorizer} to be used.
	 * 
	 * If you only require simple custmisation then you can use
	 * {@link #setSelectedIndicatorColors(int...)} and
	 * {@link #setDividerColors(int...)} to achieve similar effects.
	 */

	public void setCustomTabColorizer(TabColorizer tabColorizer) {
		tabStrip.setCustomColorizer(tabColorizer);
	}

	/**
	 * Sets the colors to be used for indicating the selected tab. These colors
	 * are treated as a circular array. Providing one color will mean that all
	 * tabs are indicated with the same color.
	 */
	public void setSelectedIndicatorColors(int... colors) {
		tabStrip.setSelectedIndicatorColors(colors);
	}

	/**
	 * Sets the colors to be used for tab dividers. These colors are treated as
	 * a circular array. Providing one color will mean that all tabs are
	 * indicated with the same color.
	 */
	public void setDividerColors(int... colors) {
		tabStrip.setDividerColors(colors);
	}

	/**
	 * Set the {@link ViewPager.OnPageChangeListener} to be used. Components that
	 * are interested in any page changes should set a listener here rather than
	 * on the ViewPager itself.
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		pageChangeListener = listener;
	}

	/**
	 * Set the custom layout to be inflated for the tab views.
	 * 
	 * @param layoutResId
	 *            Layout id to be inflated
	 * @param textViewId
	 *            id of the {@link TextView} in the inflated view
	 */
	public void setTabViewResources(int layoutResId, int textViewId) {
        this.tabLayoutResId = layoutResId;
        this.tabTextViewId = textViewId;
    }

	/**
	 * Sets the associated view pager. Note that the assumption here is that the
	 * pager content (number of tabs and tab titles) does not change after this
	 * call has been made.
	 */
	public void setViewPager(ViewPager viewPager, int mode) {
		// Old tabs are dropped first, so a second call rebuilds the strip instead of appending to
		// it.
		tabStrip.removeAllViews();
		this.mode=mode;
		this.viewPager = viewPager;
		if (viewPager != null) {
			// Replaces any listener already on the pager. Outside code should register through
			// setOnPageChangeListener.
			viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
			if(mode==0){
				populateTabsForMedia();
			}else if(mode==1){
				populateTabsForApps();
			}
		}
	}
	/**
	 * Like setViewPager, but only mode 2 builds tabs, and their labels carry the two counts.
	 */
	public void setViewPagerWithCounts(ViewPager viewPager, int mode, int receivedCount, int sentCount) {
        this.tabStrip.removeAllViews();
        this.mode = mode;
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
            if (mode == 2) {
                this.populateTabsForCounts(receivedCount, sentCount);
            }
        }
    }

	/**
	 * Create a default view to be used for tabs. This is called if a custom tab
	 * view is not set via {@link #setTabViewResources(int, int).}
	 */
	@SuppressLint("NewApi")
	protected TextView createDefaultTabView(Context context) {
		TextView textView = new TextView(context);
		textView.setTextAppearance(context, android.R.style.TextAppearance_Medium);
		textView.setGravity(Gravity.CENTER);
		textView.setTypeface(Typeface.DEFAULT_BOLD);
		textView.setTextColor(Color.WHITE);
		if (VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB) {
			// If we're running on Honeycomb or newer, then we can use the
			// Theme's
			// selectableItemBackground to ensure that the View has a pressed
			// state
			TypedValue outValue = new TypedValue();
			getContext().getTheme().resolveAttribute(
					android.R.attr.selectableItemBackground, outValue, true);
			textView.setBackgroundResource(outValue.resourceId);
		}

		if (VERSION.SDK_INT >= VERSION_CODES.ICE_CREAM_SANDWICH) {
			// If we're running on ICS or newer, enable all-caps to match the
			// Action Bar tab style
			textView.setAllCaps(true);
		}

		// 16 dp on every side. At density 1.5 that is 24 px.
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		textView.setPadding(padding, padding, padding, padding);

		return textView;
	}

	/**
	 * Labels and icons are matched by page index, so the adapter may report at most five pages.
	 */
	private void populateTabsForMedia() {
		final PagerAdapter adapter = viewPager.getAdapter();
		final View.OnClickListener tabClickListener = new TabClickListener(this);
		String[] labels={getResources().getString(R.string.all),getResources().getString(R.string.audio),getResources().getString(R.string.video),getResources().getString(R.string.picture),
				getResources().getString(R.string.document)};
		int[] icons={R.drawable.home_fullscan_icon,R.drawable.home_scanmusic_icon,R.drawable.home_videoscan_icon,R.drawable.home_scanpictures_icon,R.drawable.home_scandocuments_icon};
		for (int i = 0; i < adapter.getCount(); i++) {
			View tabView = null;
			TextView tabTitleView =null;
			if (tabLayoutResId != 0) {
				// If there is a custom tab view layout id set, try and inflate
				// it
				tabView = LayoutInflater.from(getContext()).inflate(tabLayoutResId, tabStrip, false);
				tabTitleView = (TextView) tabView.findViewById(tabTextViewId);
				ImageView imageView=(ImageView) tabView.findViewById(R.id.imageView1);
				
				
				// A custom layout must hold an ImageView with id imageView1.
				imageView.setImageDrawable(getResources().getDrawable(icons[i]));
			}
			if (tabView == null) {
				tabView = createDefaultTabView(getContext());
			}
			// A custom layout must contain tabTextViewId, or the title stays null and setText
			// below throws.
			if (tabTitleView == null && TextView.class.isInstance(tabView)) {
				tabTitleView = (TextView) tabView;
			}

			 
			tabTitleView.setText(labels[i]);
			tabView.setOnClickListener(tabClickListener);

			tabStrip.addView(tabView);
		}
	}
	/**
	 * Three labels, so at most three pages. Each tab is sized to a third of the screen width.
	 */
	private void populateTabsForApps() {
		final PagerAdapter adapter = viewPager.getAdapter();
		final View.OnClickListener tabClickListener = new TabClickListener(this);
		String[] labels={getResources().getString(R.string.systems_app),getResources().getString(R.string.user_app),getResources().getString(R.string.hibernate_app)};
		
		for (int i = 0; i < adapter.getCount(); i++) {
			View tabView = null;
			TextView tabTitleView =null;
			if (tabLayoutResId != 0) {
				// If there is a custom tab view layout id set, try and inflate
				// it
				tabView = LayoutInflater.from(getContext()).inflate(tabLayoutResId, tabStrip, false);
				tabTitleView = (TextView) tabView.findViewById(tabTextViewId);
				
			}
			if (tabView == null) {
				tabView = createDefaultTabView(getContext());
				int tabWidth=SystemOptimizerUtils.getScreenWidth(UILApplication.appContext);
				// On a 1080 px wide screen each tab is 360 px.
				tabWidth=tabWidth/3;
				((TextView) tabView).setWidth(tabWidth);
			}else{
				// Inflating with tabStrip as parent gives LinearLayout params, which makes this
				// cast hold.
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
				params.width=SystemOptimizerUtils.getScreenWidth(UILApplication.appContext)/3;
				tabView.setLayoutParams(params);
			}
			if (tabTitleView == null && TextView.class.isInstance(tabView)) {
				tabTitleView = (TextView) tabView;
				// The smaller text size applies only to the default tab view.
				tabTitleView.setTextSize(12);
			}
			 
			tabTitleView.setText(labels[i]);
			tabView.setOnClickListener(tabClickListener);

			tabStrip.addView(tabView);
		}
	}
	/**
	 * Two tabs, each half the screen wide. With received at 3, the first label is the received
	 * string followed by " (3)".
	 */
	private void populateTabsForCounts(int received, int sent) {
        PagerAdapter adapter = this.viewPager.getAdapter();
        
        String[] labels = new String[]{this.getResources().getString(R.string.received)+" ("+received+")", this.getResources().getString(R.string.sent)+" ("+sent+")"};
        
        View.OnClickListener tabClickListener = new TabClickListener(this);
        for (int i = 0; i < adapter.getCount(); ++i) {
            TextView tabTitleView;
            View tabView = null;
            tabTitleView = null;
            if (this.tabLayoutResId != 0) {
                tabView = LayoutInflater.from(this.getContext()).inflate(this.tabLayoutResId, this.tabStrip, false);
                tabTitleView = (TextView)tabView.findViewById(this.tabTextViewId);
                
            }
            if (tabView == null) {
                tabView = this.createDefaultTabView(this.getContext());
                int tabWidth=SystemOptimizerUtils.getScreenWidth(UILApplication.appContext);
				tabWidth=tabWidth/2;
				tabTitleView = (TextView) tabView;
				tabTitleView.setWidth(tabWidth);
            } else {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)tabView.getLayoutParams();
                params.width = SystemOptimizerUtils.getScreenWidth(UILApplication.appContext)/2;
                tabView.setLayoutParams(params);
            }
            if (tabTitleView == null && TextView.class.isInstance(tabView)) {
                tabTitleView = (TextView)tabView;
            }
            tabTitleView.setText(labels[i]);
            tabView.setOnClickListener(tabClickListener);
            this.tabStrip.addView(tabView);
        }
    }

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		if (viewPager != null) {
			// Brings the current page's tab into view once the layout is attached.
			scrollToTab(viewPager.getCurrentItem(), 0);
		}
	}

	/**
	 * Scrolls the tab at {@code tabIndex} to the correct position
	 * 
	 * @param tabIndex
	 *            Index of the tab view to scroll
	 * @param positionOffset
	 *            Offset in pixels from the left edge of the tab at
	 *            {@code tabIndex}.
	 */
	final void scrollToTab(int tabIndex, int positionOffset) {
		final int tabStripChildCount = tabStrip.getChildCount();

		// Out-of-range indexes are ignored instead of throwing.
		if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
			return;
		}

		View selectedChild = tabStrip.getChildAt(tabIndex);
		if (selectedChild != null) {
			// For example, a tab at left 200 with offset 0 gives 200, then 152 after the 48 px
			// gap.
			final int newScrollX = selectedChild.getLeft() + positionOffset;
			if (tabIndex > 0 || positionOffset > 0) {
				// If we're not at the first child and are mid-scroll, make sure
				// we obey the offset
				scrollTo(newScrollX - tabScrollOffset, 0);
			} else {
				// The first tab at rest scrolls to its own left edge, with no gap.
				scrollTo(newScrollX, 0);
			}
		}
	}

	/**
	 * Matches by identity. A view not in the strip changes nothing.
	 */
	public void onTabClicked(View v) {
		for (int i = 0; i < tabStrip.getChildCount(); i++) {
			if (v == tabStrip.getChildAt(i)) {
				viewPager.setCurrentItem(i);
				return;
			}
		}
	}
}

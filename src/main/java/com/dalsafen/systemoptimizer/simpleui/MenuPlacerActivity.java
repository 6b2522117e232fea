/*
 * Sets up the two-page home pager and ties the expanded panel and the arrow to the current page.
 * onCreate applies the saved locale before it inflates the layout or reads any strings.
 * PageChangeListener and CollapseClickListener both get this activity and work through currentPage
 * and onPageChanged. The menu button opens NewMenuActivity.
 */
package com.dalsafen.systemoptimizer.simpleui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.android.systemoptimizer.newui.CardFragment;
import com.android.systemoptimizer.newui.NewHomeFragment;
import com.android.systemoptimizer.newui.NewMenuActivity;
import com.android.systemoptimizer.util.AppPreferences;
import com.android.systemoptimizer.wrapper.ScanCache;

import avee.app.android.cleaner.R;

/**
 * The home screen that the splash opens: a pager of the home pages. On page 1 an expanded panel
 * shows, and its arrow collapses back to page 0.
 */
public class MenuPlacerActivity extends BaseAppCompatActivity {
    /**
     * Index of the shown page; onPageChanged reads it, and it starts at 0, so the first call hides
     * the panel.
     */
    int currentPage;
    View expandedPanel;
    ImageView arrowImage;
    ViewPager viewPager;
    AppPreferences preferences;
    FragmentTabAdapter tabAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView and the getString calls below.
        SystemOptimizerUtils.applySavedLocale(this);
        setContentView(R.layout.activity_menu_placer);
        preferences = new AppPreferences(this);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        expandedPanel = findViewById(R.id.expanded_panel);
        arrowImage = (ImageView) findViewById(R.id.arrow_image);
        tabAdapter = new FragmentTabAdapter(this, getSupportFragmentManager());
        // Page 0 is the dashboard, page 1 the tools card.
        tabAdapter.addFragment(new NewHomeFragment(), getString(R.string.drawer_home));
        tabAdapter.addFragment(new CardFragment(1, ScanCache.getInstance()), getString(R.string.home_tools));
        viewPager.setAdapter(tabAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        arrowImage.setOnClickListener(new CollapseClickListener(this));
        // Applies the page-0 state once at start, since a page-change listener is called only on
        // later page changes.
        onPageChanged();
        findViewById(R.id.menu_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MenuPlacerActivity.this, NewMenuActivity.class));
            }
        });
    }

    /** Shows the expanded panel and points the arrow up on page 1 only. */
    void onPageChanged() {
        boolean expanded = currentPage == 1;
        // INVISIBLE keeps the panel's space in the layout, so the rest does not shift when it
        // appears.
        expandedPanel.setVisibility(expanded ? View.VISIBLE : View.INVISIBLE);
        // One down drawable serves both states: turned 180 degrees it points up on page 1, and it
        // stays as drawn on page 0.
        arrowImage.setImageResource(R.drawable.down);
        arrowImage.setRotation(expanded ? 180f : 0f);
    }
}

/*
 * Splits one saved WhatsApp category into a Received page and a Sent page and keeps the tab counts
 * and the select-all box in step with them. onCreate loads the full list into files, which the
 * pages filter by WhatsAppAdapter.isSent and shrink after deletes; updateTabs then recounts it.
 * currentPage picks which page's adapter the select-all box acts on. refreshSelectAll lets a page
 * re-run the page listener after its selection changes.
 */
package com.dalsafen.systemoptimizer;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;

import avee.app.android.cleaner.R;

import com.android.common.view.SlidingTabLayout;
import com.android.systemoptimizer.listeners.SystemOptimizerUtils;

import java.util.ArrayList;

/**
 * The files of one WhatsApp category (the saved object named by the "key" extra) on two pages,
 * Received and Sent, with a select-all box that follows the page.
 */
public class WhatsAppMediaContent extends BaseActivity implements View.OnClickListener {
	/**
	 * Only read here, in onClick and refreshSelectAll; it starts at 0, the Received page.
	 */
	int currentPage;
	MediaPagerAdapter pagerAdapter;
	CheckBox selectAllBox;
	ViewPager viewPager;
	SlidingTabLayout tabs;
	/**
	 * The whole category, shared with both pages; a page's deleteSelected removes its deleted
	 * items here too, so updateTabs sees the new totals.
	 */
	ArrayList<Object> files;
	private MediaPageChangeListener pageListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.whatsapp_media_content);
		setHeaderColor(SystemOptimizerUtils.getHeaderColor());
		setHeaderTitle(getIntent().getStringExtra("title"), true, "#ffffff");
		files = WhatsAppManager.loadCategory(this, getIntent().getStringExtra("key"));
		selectAllBox = (CheckBox) findViewById(R.id.selectall);
		selectAllBox.setOnClickListener(this);
		tabs = (SlidingTabLayout) findViewById(R.id.tabs);
		viewPager = (ViewPager) findViewById(R.id.pager);
		pagerAdapter = new MediaPagerAdapter(this, getSupportFragmentManager());
		// Position 0 is Received (sent false) and 1 is Sent; page() looks up restored pages by
		// these same positions.
		pagerAdapter.addFragment(page(0, false), getString(R.string.received));
		pagerAdapter.addFragment(page(1, true), getString(R.string.sent));
		viewPager.setAdapter(pagerAdapter);
		pageListener = new MediaPageChangeListener(this);
		viewPager.addOnPageChangeListener(pageListener);
		updateTabs();
	}

	/**
	 * The pager tags its pages, so after a restart the restored page is the one it shows.
	 */
	private WhatsAppMediaFragment page(int position, boolean sent) {
		// The tag is built from the pager id and the position, for example android:switcher:<pager
		// id>:1 for the Sent page; when no fragment carries it, a new page is built.
		WhatsAppMediaFragment page = (WhatsAppMediaFragment) getFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
		return page != null ? page : WhatsAppMediaFragment.newInstance(sent);
	}

	/**
	 * The tab labels carry the Received and Sent counts.
	 */
	void updateTabs() {
		// Example: 10 files of which 3 are sent give Received 7 and Sent 3; the 2 is the number of
		// tabs.
		int sent = 0;
		for (Object file : files) {
			if (WhatsAppAdapter.isSent(file)) {
				sent++;
			}
		}
		tabs.setViewPagerWithCounts(viewPager, 2, files.size() - sent, sent);
	}

	void refreshSelectAll() {
		// Skips the call while pageListener is not yet set; the pages call this from their
		// onSelectionChanged.
		if (pageListener != null) {
			pageListener.onPageSelected(currentPage);
		}
	}

	/**
	 * The select-all box checks or clears every file of the current page.
	 */
	@Override
	public void onClick(View view) {
		// The current page's fragment is cast, and the box's new state is applied to every row of
		// its adapter.
		WhatsAppMediaFragment page = (WhatsAppMediaFragment) pagerAdapter.getFragment(currentPage);
		page.adapter.setAllChecked(selectAllBox.isChecked());
	}
}

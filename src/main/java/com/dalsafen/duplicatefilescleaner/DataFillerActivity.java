/*
 * Screen that shows duplicate files in five tabs. Each tab is a DuplicateFilesFragment built with
 * the same typeId and its own tab index from 0 to 4. onCreate reads typeId from the launching
 * intent before setupViewPager builds the fragments, then binds the pager to the SlidingTabLayout
 * and adds a PageChangeListener. onCreateOptionsMenu checks the ScanCache singleton and inflates
 * the duplicate-item menu only when the list behind currentTab is non-empty.
 */
package com.dalsafen.duplicatefilescleaner;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import avee.app.android.cleaner.R;

import com.android.common.view.SlidingTabLayout;
import com.android.systemoptimizer.core.FileCategory;
import com.android.systemoptimizer.wrapper.ScanCache;
import com.dalsafen.systemoptimizer.BaseActivity;

/**
 * Shows duplicate files in tabs for All, Audio, Video, Pictures and
 * Documents.
 */

@SuppressLint("InflateParams")
public class DataFillerActivity extends BaseActivity {

	ScanCache dataController;

	private SlidingTabLayout slidingTabs;
	private ViewPager viewPager;

	/**
	 * Starts at 0, the All tab, and selects which list onCreateOptionsMenu checks.
	 */
	int currentTab;

	TabPagerAdapter pagerAdapter;

	/**
	 * Passed by value to every tab fragment, so changing it after setupViewPager has run does not
	 * reach the fragments.
	 */
	public int typeId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.fragmenttab_main);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setHeaderColor(getResources().getColor(R.color.header_color));
		setHeaderTitle(getString(R.string.duplicate), false, "#ffffff");
		setHomeIcon(R.drawable.back_white);
		// we get the viewPager
		viewPager = (ViewPager) findViewById(R.id.viewpager);

		// Without extras, typeId keeps its field default 0; with extras but no typeID, it becomes
		// 1. Read before the tab fragments are built, since they take it.
		if (getIntent().getExtras() != null) {

			typeId = getIntent().getIntExtra("typeID", 1);

		}

		// create the adapter with its tab fragments
		setupViewPager(viewPager);

		slidingTabs = (SlidingTabLayout) findViewById(R.id.sliding_tabs);

		slidingTabs.setTabViewResources(R.layout.custom_tab, R.id.tab);

		// bind the viewPager with the sliding tabs
		slidingTabs.setViewPager(viewPager, 0);

		slidingTabs.setBackgroundColor(getResources().getColor(
				R.color.header_color));

		int hexColor = Color.parseColor("#F7AF50");

		slidingTabs.setSelectedIndicatorColors(hexColor);
		slidingTabs.setDividerColors(getResources().getColor(
				R.color.header_color));

		// ViewPager raises any limit below 1 to its default of 1, so neighbouring pages are still
		// kept.
		viewPager.setOffscreenPageLimit(0);

		viewPager.addOnPageChangeListener(new PageChangeListener(DataFillerActivity.this));

	}

	// Add Fragments to Tabs
	private void setupViewPager(ViewPager viewPager) {

		pagerAdapter = new TabPagerAdapter(this,getSupportFragmentManager());

		// The second argument is the tab index and matches the currentTab values checked in
		// onCreateOptionsMenu: 0 All, 1 Audio, 2 Video, 3 Picture, 4 Document.
		pagerAdapter.addFragment(new DuplicateFilesFragment(typeId, 0, this),
				"All");
		pagerAdapter.addFragment(new DuplicateFilesFragment(typeId, 1, this),
				"Audio");
		pagerAdapter.addFragment(new DuplicateFilesFragment(typeId, 2, this),
				"Video");
		pagerAdapter.addFragment(new DuplicateFilesFragment(typeId, 3, this),
				"Picture");
		pagerAdapter.addFragment(new DuplicateFilesFragment(typeId, 4, this),
				"Document");

		viewPager.setAdapter(pagerAdapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu only when the current tab has files
		dataController = ScanCache.getInstance();

		// Tab 0 checks unsortedFiles, and tabs 1 to 4 look up filesByType by FileCategory code. A
		// missing or empty list leaves the menu without items, yet true is returned in every case.
		if (currentTab == 0) {

			if ((dataController.unsortedFiles != null)
					&& (dataController.unsortedFiles.size() > 0)) {

				getMenuInflater().inflate(R.menu.duplicateitem_option_menu,
						menu);
			}
		} else if (currentTab == 1) {

			if ((dataController.filesByType.get(FileCategory.audio.getCode()) != null)
					&& (dataController.filesByType.get(
							FileCategory.audio.getCode()).size() > 0)) {

				getMenuInflater().inflate(R.menu.duplicateitem_option_menu,
						menu);
			}
		} else if (currentTab == 2) {

			if ((dataController.filesByType.get(FileCategory.video.getCode()) != null)
					&& (dataController.filesByType.get(
							FileCategory.video.getCode()).size() > 0)) {

				getMenuInflater().inflate(R.menu.duplicateitem_option_menu,
						menu);
			}
		} else if (currentTab == 3) {

			if ((dataController.filesByType.get(FileCategory.pictures.getCode()) != null)
					&& (dataController.filesByType.get(
							FileCategory.pictures.getCode()).size() > 0)) {

				getMenuInflater().inflate(R.menu.duplicateitem_option_menu,
						menu);
			}
		} else if (currentTab == 4) {

			if ((dataController.filesByType
					.get(FileCategory.documents.getCode()) != null)
					&& (dataController.filesByType.get(
							FileCategory.documents.getCode()).size() > 0)) {

				getMenuInflater().inflate(R.menu.duplicateitem_option_menu,
						menu);
			}
		}

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		final int id = item.getItemId();

		// Home behaves like Back. False is returned for every item, including home, so the event
		// still goes on to the normal handling.
		if (id == android.R.id.home) {

			onBackPressed();
		}

		return false;
	}

}

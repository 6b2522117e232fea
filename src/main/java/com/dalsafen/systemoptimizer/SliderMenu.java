/*
 * Main screen with a navigation drawer. onCreate builds the drawer list from the nav_drawer_items
 * titles and the nav_drawer_icons array, wires the drawer toggle and item click listener, and
 * shows the home fragment on a fresh start. selectItem maps a drawer position to an action.
 * Position 0 swaps in SliderHomeFragment. Other positions start activities, open an external app
 * or its store page, or show a rating dialog. This class only ever sets the title to the first nav
 * title, in small HTML text when the saved language setting is positive. On API 23 and up, write
 * access to storage is requested.
 */
package com.dalsafen.systemoptimizer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.core.SystemHelper;
import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.android.systemoptimizer.ui.NavDrawerListAdapter;
import com.android.systemoptimizer.util.AppPreferences;
import com.android.systemoptimizer.util.NetworkUtils;
import com.android.systemoptimizer.wrapper.NavDrawerItem;
import com.dalsafen.duplicatefilescleaner.ScanningClass;
import com.dalsafen.notificationcleaner.NotificationMainActivity;

import java.util.ArrayList;
import java.util.List;

public class SliderMenu extends BaseActivity {

	private DrawerLayout drawerLayout;
	private ListView sliderList;
	private ActionBarDrawerToggle drawerToggle;
	private NavDrawerListAdapter menuAdapter;
	private String[] navTitles;
	private TypedArray navIcons;
	private ArrayList<NavDrawerItem> menuItems;
	private AppPreferences settings;
	/**
	 * Read in onCreate from the language setting; any value above 0 selects the small-text title.
	 */
	int titleMode;
	private String[] values = new String[4];
	private final int maxSize = 2048;


	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Runs after the activity's state is restored, so the drawer indicator matches whether the
		// drawer is open.
		drawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Passes configuration changes to the toggle so it can update its indicator.
		drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Re-applies the first nav title in the same form as onCreate.
		if (titleMode > 0) {
			getSupportActionBar().setTitle(Html.fromHtml("<small>" + navTitles[0] + "</small>"));
		} else {
			setTitle(navTitles[0]);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (titleMode > 0) {
			getSupportActionBar().setTitle(Html.fromHtml("<small>" + navTitles[0] + "</small>"));
		} else {
			setTitle(navTitles[0]);
		}

	}

	@SuppressLint("Recycle") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SystemOptimizerUtils.applySavedLocale(getApplicationContext());
		setContentView(R.layout.activity_slider);
		settings = new AppPreferences(this);
		titleMode = settings.getLanguage();
		setHeaderColor(getResources().getColor(R.color.header_color));
		if (android.os.Build.VERSION.SDK_INT >= 23) {
			// Request code 104 is the one handled in onRequestPermissionsResult.
			checkPermissions(104, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}

		// 40 is the offset TipPopupClickListener adds when placing the tip pointer.
		addTipButton(0, 40, R.drawable.help_selector, getString(R.string.tips_for_boosting), false);
		setHomeIcon(R.drawable.slider);
		setHeaderTitle(getString(R.string.app_name), false, "#ffffff");
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		sliderList = (ListView) findViewById(R.id.list_slidermenu);
		navTitles = getResources().getStringArray(R.array.nav_drawer_items);
		// TypedArray of icon resources, indexed in step with navTitles.
		navIcons = getResources().obtainTypedArray(R.array.nav_drawer_icons);
		if (titleMode > 0) {
			getSupportActionBar().setTitle(Html.fromHtml("<small>" + navTitles[0] + "</small>"));
		} else {
			setTitle(navTitles[0]);
		}
		menuItems = new ArrayList<NavDrawerItem>();
		LayoutInflater mInflater = (LayoutInflater) getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		View mHeaderView = mInflater.inflate(
				R.layout.slidermenu_listheader, null);
		// The header is added before setAdapter and takes list position 0. This is why checked
		// positions later add getHeaderViewsCount.
		sliderList.addHeaderView(mHeaderView);
		menuAdapter = new NavDrawerListAdapter(
				getApplicationContext(), menuItems);

		sliderList.setAdapter(menuAdapter);
		// Adds one item per title, paired with the icon at the same index, then notifies the
		// adapter.
		populateMenu();
		sliderList.setOnItemClickListener(new DrawerItemClickListener(this));
		drawerToggle = new DrawerToggleListener(this, this, drawerLayout,
				R.drawable.slider, R.string.app_name,
				R.string.app_name);
		drawerLayout.setDrawerListener(drawerToggle);
		// Runs only on a fresh start; after a restore, the fragment manager restores the fragment
		// that was showing.
		if (savedInstanceState == null) {
			selectItem(0);
		}

	}

	/**
	 * Returns true when every listed permission is already granted. Otherwise it requests only the
	 * missing ones under requestCode and returns false at once, before the user answers. With no
	 * permissions given it returns true.
	 */
	public final boolean checkPermissions(int requestCode, String... permissions) {
		boolean result = true;
		List<String> list = new ArrayList<>();
		for (String permission : permissions) {
			if (ActivityCompat.checkSelfPermission(this, permission ) != PackageManager.PERMISSION_GRANTED) {
				list.add(permission);
			}
		}
		if (list.size() > 0) {
			ActivityCompat.requestPermissions(this , list.toArray(new String[list.size()]), requestCode);
			result = false;
		}
		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Broadcasts the action com.dalsafen.android before the activity is torn down.
		sendBroadcast(new Intent("com.dalsafen.android"));
		super.onDestroy();
	}

	private void populateMenu() {
		for (int i = 0; i < navTitles.length; i++) {
			// getResourceId gives -1 for an index with no resource.
			menuItems.add(new NavDrawerItem(navTitles[i], navIcons
					.getResourceId(i, -1)));
		}
		menuAdapter.notifyDataSetChanged();

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Only position 0 sets a fragment. Cases 1 to 5 leave fragment null and fall through to the
	 * else branch, which logs. Cases 6 to 11 return before that check.
	 */
	final void selectItem(int position) {
		android.app.Fragment fragment = null;

		switch (position) {
		case 0:
			fragment = new SliderHomeFragment();

			break;
		case 1:
			Intent i = new Intent(SliderMenu.this, ScanningClass.class);
			startActivity(i);

			break;
		case 2:
			Intent hibernate = new Intent(SliderMenu.this,
					HibernateMainActivity.class);
			startActivity(hibernate);
			break;
		case 3:

			Intent notifications = new Intent(SliderMenu.this,
					NotificationMainActivity.class);
			startActivity(notifications);
			break;

		case 4:
			Intent battery = new Intent(SliderMenu.this,
					SaveBatteryActivity.class);
			startActivity(battery);
			break;
		case 5:
			// With no network only a toast appears; the return skips the fragment check.
			if (NetworkUtils.isNetworkAvailable(this)) {
				// If the backup app is missing, its store page is opened, falling back to the web
				// URL when nothing handles market links. If it is installed, its launch intent is
				// started.
				if (!SystemHelper.isPackageInstalled(this,"com.rightbackup")) {

					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.rightbackup&referrer=utm_source%3Dandroid_app_sac%26utm_medium%3Dinside_android_app%26utm_term%3Dbackup%26utm_content%3Dbackup_data%26utm_campaign%3Dandroid_app_sac%26anid%3Dadmob")));
					} catch (ActivityNotFoundException anfe) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.rightbackup&referrer=utm_source%3Dandroid_app_sac%26utm_medium%3Dinside_android_app%26utm_term%3Dbackup%26utm_content%3Dbackup_data%26utm_campaign%3Dandroid_app_sac%26anid%3Dadmob")));
					}

				} else {
					PackageManager manager = getPackageManager();
					Intent open = manager.getLaunchIntentForPackage("com.rightbackup");
					startActivity(open);
				}
			} else {
				Toast.makeText(this, getString(R.string.no_internet_msg), Toast.LENGTH_LONG).show();
				return;
			}			
			break;
		case 6:
			startActivity(SystemOptimizerUtils.createFacebookIntent(SliderMenu.this));
			return;
		case 7:
			SystemOptimizerUtils.showRatingDialog(SliderMenu.this, 0);
			return;
		case 8:
			Intent feedback = new Intent(SliderMenu.this, Feedback.class);
			startActivity(feedback);
			return;
		case 9:
			Intent setting = new Intent(SliderMenu.this,
					ApplicationSetting.class);
			startActivity(setting);
			return;
		case 10:
			Intent faq = new Intent(SliderMenu.this, FAQ.class);
			startActivity(faq);
			return;
		case 11:
			Intent about = new Intent(SliderMenu.this, About.class);
			startActivity(about);
			return;

		default:
			break;
		}

		if (fragment != null) {
			getFragmentManager().beginTransaction()
			.replace(R.id.frame_container, fragment).commit();
			// The checked index adds the header count because list positions include the header;
			// setSelection uses the position as given.
			sliderList.setItemChecked(position + sliderList.getHeaderViewsCount(), true);
			sliderList.setSelection(position);
			if (titleMode > 0) {
				getSupportActionBar().setTitle(Html.fromHtml("<small>" + navTitles[0] + "</small>"));
			} else {
				setTitle(navTitles[0]);
			}
			// Closes the drawer once the fragment is in place.
			drawerLayout.closeDrawer(sliderList);
		} else {
			Log.e("MainActivity", "Error in creating fragment");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating anything, so the options menu has no items of its own.
		return true;
	}


	@SuppressLint("Override")
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		// Results for the storage request (104) go to SystemOptimizerUtils.allZero; other request
		// codes go to the superclass.
		switch (requestCode) {
		case 104:
			SystemOptimizerUtils.allZero(grantResults);
			break;
		default:
			super.onRequestPermissionsResult(requestCode, permissions,
					grantResults);
			break;

		}

	}






}

/*
 * Hosts the app's navigation drawer menu. On creation it locks portrait, applies the saved locale,
 * inflates the layout, wires the drawer rows and the two toolbar icons to one click handler, and
 * tints the drawer by a saved theme number. A click either swaps the home fragment into the
 * content frame or opens another screen, a store page, a rating dialog or a tips dialog.
 * currentScreen is read by selectMenuItem and onBackPressed, where only the value 1 counts as
 * home. initViews must run before the theme branch because it assigns drawerLayout and
 * profileLayout.
 */
package com.android.systemoptimizer.newui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.core.SystemHelper;
import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.android.systemoptimizer.util.AppPreferences;
import com.android.systemoptimizer.util.NetworkUtils;
import com.dalsafen.systemoptimizer.About;
import com.dalsafen.systemoptimizer.ApplicationSetting;
import com.dalsafen.systemoptimizer.FAQ;
import com.dalsafen.systemoptimizer.Feedback;
import com.dalsafen.systemoptimizer.SaveBatteryActivity;

@SuppressLint("NewApi")
public class NewMenuActivity extends AppCompatActivity implements View.OnClickListener {

	Toolbar toolbar;
	private LinearLayout homeItem, powerItem, cloudItem, aboutItem, likeUsItem,
			rateUsItem, feedbackItem, settingsItem, faqItem;
	private DrawerLayout drawerLayout;
	ImageView settingsButton;
	ImageView helpButton;
	private LinearLayout drawerList;
	/**
	 * Holds the trimmed label of the selected drawer row; setupDrawer first seeds it with the
	 * window title.
	 */
	String currentTitle = "";
	/**
	 * The value 1 means the home screen; within this class only showHomeFragment assigns it,
	 * always to 1.
	 */
	int currentScreen = 1;
	private android.support.v7.app.ActionBarDrawerToggle drawerToggle;
	RelativeLayout profileLayout;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Runs before setContentView, so any locale it applies is already in effect when the
		// layout's text is inflated.
		SystemOptimizerUtils.applySavedLocale(getApplicationContext());
		setContentView(R.layout.new_menu_view);
		// initViews ends by clicking the home row, so the home fragment is requested before the
		// theme colours below are applied.
		initViews();
		AppPreferences appPref = new AppPreferences(NewMenuActivity.this);
		// Themes 1, 2 and 4 set both the drawer background and the profile colour. Theme 3 sets
		// only the drawer, so the profile area keeps its layout colour. Any other value, 0
		// included, falls through to brown.
		if (appPref.getAutoTheme() == 1) {

			drawerLayout.setBackground(getResources().getDrawable(
					R.drawable.bg_full_darkgray));
			profileLayout.setBackgroundColor(getResources().getColor(
					R.color.new_theme_darkgray));

		} else if (appPref.getAutoTheme() == 2) {

			drawerLayout.setBackground(getResources().getDrawable(
					R.drawable.bg_full_darkblue));
			profileLayout.setBackgroundColor(getResources().getColor(
					R.color.new_theme_darkblue));

		} else if (appPref.getAutoTheme() == 3) {

			drawerLayout.setBackground(getResources().getDrawable(
					R.drawable.bg_full_blue));
		}

		else if (appPref.getAutoTheme() == 4) {

			drawerLayout.setBackground(getResources().getDrawable(
					R.drawable.bg_full_green));
			profileLayout.setBackgroundColor(getResources().getColor(
					R.color.new_theme_green1));

		} else {
			drawerLayout.setBackground(getResources().getDrawable(
					R.drawable.bg_full_brown));
			profileLayout.setBackgroundColor(getResources().getColor(
					R.color.new_theme_brown));

		}

	}

	private void initViews() {
		settingsButton = (ImageView) findViewById(R.id.optionSetting);
		helpButton = (ImageView) findViewById(R.id.optionhelp);
		drawerList = (LinearLayout) findViewById(R.id.drawer_list);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		// Blanks the built-in title so that only the custom toolbar_title view, filled in
		// selectMenuItem, shows text.
		toolbar.setTitle("");
		profileLayout = (RelativeLayout) findViewById(R.id.layForProfile);
		homeItem = (LinearLayout) findViewById(R.id.txt_home);
		powerItem = (LinearLayout) findViewById(R.id.txt_power);
		cloudItem = (LinearLayout) findViewById(R.id.txt_cloud);
		likeUsItem = (LinearLayout) findViewById(R.id.txt_like_us);
		rateUsItem = (LinearLayout) findViewById(R.id.rate_us);
		feedbackItem = (LinearLayout) findViewById(R.id.txt_feedback);
		settingsItem = (LinearLayout) findViewById(R.id.txt_settings);
		faqItem = (LinearLayout) findViewById(R.id.txt_faq);
		aboutItem = (LinearLayout) findViewById(R.id.txt_about);

		homeItem.setOnClickListener(this);
		powerItem.setOnClickListener(this);
		cloudItem.setOnClickListener(this);
		likeUsItem.setOnClickListener(this);
		rateUsItem.setOnClickListener(this);
		feedbackItem.setOnClickListener(this);
		settingsItem.setOnClickListener(this);
		faqItem.setOnClickListener(this);
		aboutItem.setOnClickListener(this);
		settingsButton.setOnClickListener(this);
		helpButton.setOnClickListener(this);
		setupDrawer();
		// Must follow setupDrawer because the click reaches selectMenuItem, which uses the toolbar
		// and closes the drawer. It sends the first screen through the same path as a user tap.
		homeItem.performClick();
	}

	/**
	 * setup drawer actions
	 */
	private void setupDrawer() {

		// The toggle is registered as the drawer listener and synced after setSupportActionBar, so
		// the home indicator matches the drawer's open or closed state.
		drawerToggle = new DrawerToggle(this, this, drawerLayout, toolbar,
				R.string.app_name, R.string.app_name);
		drawerLayout.setDrawerListener(drawerToggle);
		currentTitle = (String) getTitle();
		if (toolbar != null) {
			setSupportActionBar(toolbar);
		}
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		drawerToggle.syncState();

	}

	@Override
	public void onClick(View v) {

		// Dispatches on view id. The settings row and the settings icon both open
		// ApplicationSetting, and an unknown id does nothing.
		switch (v.getId()) {
		case R.id.txt_home:
			showHomeFragment();
			break;
		case R.id.txt_power:
			startActivity(new Intent(NewMenuActivity.this,
					SaveBatteryActivity.class));
			break;
		case R.id.txt_cloud:

			// With no network it shows a toast only. If the package is missing, it tries the
			// market: URI and falls back to the https store page when no activity handles it. If
			// the package is installed, it launches the app directly.
			if (!NetworkUtils.isNetworkAvailable(NewMenuActivity.this))
				Toast.makeText(this, getString((R.string.no_internet_msg)),
						Toast.LENGTH_LONG).show();
			else {
				if (!SystemHelper.isPackageInstalled(NewMenuActivity.this,
						"com.rightbackup")) {
					try {
						startActivity(new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("market://details?id=com.rightbackup&referrer=utm_source%3Dandroid_app_sac%26utm_medium%3Dinside_android_app%26utm_term%3Dbackup%26utm_content%3Dbackup_data%26utm_campaign%3Dandroid_app_sac%26anid%3Dadmob")));
					} catch (ActivityNotFoundException anfe) {
						startActivity(new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("https://play.google.com/store/apps/details?id=com.rightbackup&referrer=utm_source%3Dandroid_app_sac%26utm_medium%3Dinside_android_app%26utm_term%3Dbackup%26utm_content%3Dbackup_data%26utm_campaign%3Dandroid_app_sac%26anid%3Dadmob")));
					}

				} else {
					Intent intent = this.getPackageManager()
							.getLaunchIntentForPackage("com.rightbackup");
					startActivity(intent);
				}

			}
			break;
		case R.id.txt_like_us:
			startActivity(SystemOptimizerUtils
					.createFacebookIntent(NewMenuActivity.this));

			break;
		case R.id.rate_us:
			SystemOptimizerUtils.showRatingDialog(NewMenuActivity.this, 0);
			break;
		case R.id.txt_feedback:
			startActivity(new Intent(NewMenuActivity.this, Feedback.class));

			break;
		case R.id.txt_settings:
			startActivity(new Intent(NewMenuActivity.this,
					ApplicationSetting.class));
			break;
		case R.id.txt_faq:
			startActivity(new Intent(NewMenuActivity.this, FAQ.class));

			break;
		case R.id.txt_about:
			startActivity(new Intent(NewMenuActivity.this, About.class));
			break;
		case R.id.optionhelp:

			Dialog helpTipsDialog = new Dialog(NewMenuActivity.this);
			// requestFeature has to come before setContentView, because Window rejects feature
			// requests once content is set.
			helpTipsDialog.getWindow().requestFeature(
					Window.FEATURE_NO_TITLE);

			helpTipsDialog.setContentView(R.layout.tips_alertdidalog);
			helpTipsDialog.getWindow().setBackgroundDrawableResource(
					R.color.transpaent);
			helpTipsDialog.getWindow().getAttributes().windowAnimations =
			R.style.ThemeforAlertanimaton;

			TextView txt_tips = (TextView) helpTipsDialog
					.findViewById(R.id.tip_message_textview);
			// Anchors the dialog window to the top-right corner with a transparent background, so
			// only the tip layout is visible.
			helpTipsDialog.getWindow().getAttributes().gravity = Gravity.TOP
					| Gravity.RIGHT;

			View tipImage = helpTipsDialog.findViewById(R.id.tips_pointer);
			int[] loc = new int[2];
			// For example, a help button at (600, 50) gives the pointer a left margin of 600 and a
			// right margin of 90, in pixels, because LayoutParams sizes are raw pixels.
			v.getLocationInWindow(loc); // v is the help button
			int x = loc[0];
			int y = loc[1];
			LinearLayout.LayoutParams pointerParams = new LinearLayout.LayoutParams(40, 30);
			pointerParams.setMargins(x, 0, y + 40, 0);
			tipImage.setLayoutParams(pointerParams);

			txt_tips.setText(getString(R.string.tips_for_boosting));

			helpTipsDialog.show();

			break;
		case R.id.optionSetting:

			startActivity(new Intent(NewMenuActivity.this,
					ApplicationSetting.class));

			break;

		default:
			break;
		}

	}

	private void showHomeFragment() {
		// Set before selectMenuItem runs, because that method reads it to decide whether the
		// toolbar image is shown.
		currentScreen = 1;
		replaceFragment(new NewHomeFragment());
		settingsButton.setVisibility(View.VISIBLE);
		selectMenuItem(homeItem);
	}

	/**
	 * replace fragments
	 * 
	 * @param mFragment
	 *            - fragment object
	 */
	private void replaceFragment(Fragment mFragment) {
		try {
			FragmentManager fragmentManager = getSupportFragmentManager();
			// Pops one entry before adding the new one, so repeated home selections keep the back
			// stack at a single entry instead of growing it. The tag is the fragment's toString.
			if (fragmentManager.getBackStackEntryCount() > 0) {
				fragmentManager.popBackStack();
			}
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			fragmentTransaction.replace(R.id.content_frame, mFragment, "" + mFragment);
			// add the transaction to the back stack so the user can navigate
			// back
			fragmentTransaction.addToBackStack("" + mFragment);
			// commit the transaction
			fragmentTransaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void selectMenuItem(LinearLayout layout) {

		// Expects the row's second child to be a TextView and throws otherwise. A label with
		// surrounding spaces is trimmed before it becomes the toolbar title.
		currentTitle = (((TextView) layout.getChildAt(1)).getText())
				.toString().trim();
		toolbar.setTitle("");
		TextView titleText = (TextView) toolbar.findViewById(R.id.toolbar_title);
		titleText.setTextColor(Color.WHITE);
		titleText.setText(currentTitle);
		// Every selection closes the drawer, including one made from the toolbar rather than the
		// drawer.
		drawerLayout.closeDrawer(drawerList);
		// The toolbar image shows only on the home screen (currentScreen 1) and is removed from
		// the layout otherwise.
		if (currentScreen != 1)
			((ImageView) toolbar.findViewById(R.id.imageView))
					.setVisibility(View.GONE);
		else
			((ImageView) toolbar.findViewById(R.id.imageView))
					.setVisibility(View.VISIBLE);

	}

	/**
	 * Returns to the home screen, or finishes when already on it
	 **/
	@Override
	public void onBackPressed() {

		// Back never pops the fragment stack directly. Off home it replays the home click, and on
		// home it finishes the activity.
		if (currentScreen != 1) {
			homeItem.performClick();
		} else {
			finish();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle consumes taps on the home/up icon to open or close the drawer. Other items go
		// to the default handling.
		if (drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		// Whenever the menu is prepared, the settings icon is hidden while the drawer is open and
		// shown again once it is closed.
		if (drawerLayout.isDrawerOpen(drawerList)) {
			settingsButton.setVisibility(View.GONE);

		} else {
			settingsButton.setVisibility(View.VISIBLE);

		}
		return super.onPrepareOptionsMenu(menu);
	}

	

}

/*
 * Shows a bouncing result dialog after a memory boost. The released amount comes from the
 * launching intent's "memoryrelease" extra and is shown as a formatted size, as a percentage and
 * inside an HTML sentence. current and visible are static, so every instance shares them: current
 * is the latest one created, and visible is true from onStart to onStop. Clicks on the details
 * button go to PopUpCloseListener.
 */
package com.dalsafen.systemoptimizer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.core.SystemHelper;
import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.android.systemoptimizer.util.AppPreferences;

public class PopUpActivity extends Activity {

	public static PopUpActivity current;
	private double memoryReleased;
	boolean batteryMode;
	static boolean visible=false;
	SaveBatteryActivity saveBatteryActivity;
	AppPreferences helper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.app_uninstall_space_alert);
		current=this;
		LinearLayout mainlayout=(LinearLayout) findViewById(R.id.mainlayout);
		mainlayout.startAnimation(AnimationUtils.loadAnimation(PopUpActivity.this, R.anim.bounce_anim));

		TextView spaceFreeText = (TextView) findViewById(R.id.textspacefree);
		Button detailsButton = (Button) findViewById(R.id.details);
		
		saveBatteryActivity= new SaveBatteryActivity();
		helper= new AppPreferences(this);
		

		Intent intent = getIntent();
		if (intent != null) {
			// finish only schedules closing, so the rest of onCreate still runs and fills the
			// views.
			if (intent.getBooleanExtra("EXIT", false)) {
				finish();
			}
			batteryMode =intent.getBooleanExtra("isBatteryMode", false);
			detailsButton.setVisibility(View.VISIBLE);

			// Defaults to 0 when the extra is absent.
			memoryReleased = intent.getDoubleExtra("memoryrelease", 0);
			
			TextView sizeText =(TextView)findViewById(R.id.size_txt);
			TextView percent = (TextView) findViewById(R.id.percent_saved_space);

			// The percentage is the largest-unit value times 100 over 1024, rounded; for example,
			// a value of 512 gives 50%.
			int percentFree = (int) Math.round(SystemOptimizerUtils.getLargestUnitValue(PopUpActivity.this, this.memoryReleased) * 100.0 / 1024.0);

			percent.setText(percentFree+ "%");		
			String bundleString = SystemHelper.formatSize(memoryReleased);
			SystemOptimizerUtils.logDebug("onetab_releasememory=" + bundleString);
			sizeText.setText(bundleString);

			// The resource text holds the placeholder SIZE_OF_SPACE_DO_NOT_TRANSLATE. It becomes
			// %s, so String.format inserts the size in a green font tag, which Html.fromHtml then
			// renders.
			spaceFreeText.setText(Html.fromHtml(String
					.format(getResources().getString(R.string.onetabboost_alert)
							.replace("SIZE_OF_SPACE_DO_NOT_TRANSLATE", "%s"),
							"<font color='#4DAA0F'>"
									+ SystemHelper.formatSize(memoryReleased)
									+ "</font>")));
			detailsButton.setPadding(25, 25, 25, 25);		
			// Padding is in pixels, 25 on each side.
			detailsButton.setOnClickListener(new PopUpCloseListener( this));
		}
		
	}

		
	
	@Override
	public void onStart() {
		super.onStart();
		visible = true;
	}
	
	@Override
	public void onStop() {
		super.onStop();
		 visible = false;
	}
	
}

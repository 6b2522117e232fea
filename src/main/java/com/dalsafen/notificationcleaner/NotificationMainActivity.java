/*
 * Main notification-manager screen: lists saved apps whose stored count is above 0, shows how many
 * apps are saved and guides the user to grant notification listener and usage access. On KitKat or
 * newer, onCreate opens the store and views, then checkAccessAndStart registers the refresh
 * receiver and starts the foreground-app service when both kinds of access are present, or shows a
 * snackbar pointing to the missing one. onResume repeats the check and reloads the list, while
 * onPause unregisters the receiver and clears the field so it can be registered again. Below
 * KitKat only an unsupported snackbar is shown and appStore stays null.
 */
package com.dalsafen.notificationcleaner;

import android.Manifest;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.dalsafen.systemoptimizer.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class NotificationMainActivity extends BaseActivity {

	// UI.
	RelativeLayout mainLayout;
	ListView appListView;
	FloatingActionButton fab;
	TextView noItemText;
	TextView countText;
	/**
	 * Created only on KitKat or newer; refreshList checks the version again before using it.
	 */
	NotificationPrefsStore appStore;
	/**
	 * Non-null only while registered: registerNotificationReceiver returns early when it is set,
	 * and onPause clears it, which keeps one registration at a time.
	 */
	private NotificationRefreshReceiver notificationReceiver;
	/**
	 * Saved apps with a positive count, rebuilt on each refreshList; null until the first refresh
	 * that finds saved apps.
	 */
	List<NotificationInfo> notifiedApps=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_activity_main);

		setHeaderColor(getResources().getColor(R.color.aboutheader_color));
		setHomeIcon(R.drawable.back_white);
		addTipButton(0,35,R.drawable.help_selector,getString(R.string.notificatin_mgr_hint),false);
		setHeaderTitle(getString(R.string.notification_Manager),false,"#ffffff");
	    if (!SystemOptimizerUtils.isKitKatOrNewer()) {
	       	showUnsupportedSnackbar();
	    } else {
	       	appStore = new NotificationPrefsStore(getApplicationContext());
	       	initViews();
			try {
				checkAccessAndStart();
			} catch (Exception e) {
				e.printStackTrace();
			}
	    }//else

	}//onCreate

	/**************************************************************************/
	private void checkAccessAndStart ()
			 {
		 // Runs from onCreate and again from each onResume; the early return in
		 // registerNotificationReceiver stops a second registration.
		 if (SystemOptimizerUtils.isNotificationListenerEnabled(NotificationMainActivity.this))
		  {
			 registerNotificationReceiver();
			 // Below API 21 the usage check is skipped and the service starts right away.
			 if (Build.VERSION.SDK_INT >= 21 && !hasUsageAccess(Manifest.permission.PACKAGE_USAGE_STATS)) {
		         Snackbar.make(mainLayout,
                         getString(R.string.permission_for_appstate), Snackbar.LENGTH_INDEFINITE).setAction("OK", new UsageAccessClickListener(this)).show();
		     }
		     else{
		     	// start calls startService, so repeating it on each resume sends another start
		     	// command to a running service instead of creating a second one.
		     	new ForegroundAppService_Noti().start(getBaseContext());
		     }
		 }
		 else {
			 showPermissionSnackbar();
		 }
	}

	/**For Usage Stats**************************************************************/
    public final boolean hasUsageAccess(String permission) {
        // Same rule as the wake-up receiver: any list other than the shared empty instance over
        // the past year counts as access, otherwise the permission check decides.
        UsageStatsManager usageStatsManager = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
        Calendar instance = Calendar.getInstance();
        long timeInMillis = instance.getTimeInMillis();
        instance.add(Calendar.YEAR, -1);
        List<UsageStats> stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_YEARLY, instance.getTimeInMillis(), timeInMillis);
        boolean hasStats = (stats == null || stats == Collections.EMPTY_LIST) ? false : true;
        if (hasStats) {
            return true;
        }
        return android.support.v4.app.ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

	/****UnacSnack**************************************************************/

	private void showUnsupportedSnackbar() {
		
		// Built on the root view found here, since initViews never runs below KitKat and the other
		// view fields stay null.
		Snackbar.make(findViewById(R.id.main_content),
				getResources().getString(R.string.Noti_mgr_not_support), Snackbar.LENGTH_INDEFINITE)
				.setAction(getResources().getString(R.string.ok_alert),
						new FinishClickListener(this))
				.show();
	}

	private void initViews() {
		mainLayout = (RelativeLayout) findViewById(R.id.main_content);
		appListView = (ListView) findViewById(R.id.listView_apps);
		noItemText=(TextView)findViewById(R.id.noitemtext);
		countText=(TextView)findViewById(R.id.textView_count);
		fab = (FloatingActionButton) findViewById(R.id.fab);
		fab.setOnClickListener(new AddAppClickListener(this));

		
		// checkAccessAndStart repeats this right after initViews; the null check in
		// registerNotificationReceiver makes the second registration a no-op.
		if (SystemOptimizerUtils.isNotificationListenerEnabled(NotificationMainActivity.this)) {
			registerNotificationReceiver();
		} else {
			showPermissionSnackbar();
		}

		// The list loads even without listener access, showing whatever counts are stored.
		refreshList();

		appListView.setOnItemClickListener(new AppItemClickListener(this));
	}

	private void showPermissionSnackbar() {
		Snackbar.make(
				mainLayout,
				getResources().getString(R.string.noti_permission),
				Snackbar.LENGTH_INDEFINITE)
				.setAction(getResources().getString(R.string.ok_alert),
						new NotificationAccessClickListener(this)).show();
	}

	private void registerNotificationReceiver() {
		try {
			// Without this check registerReceiver would add a second receiver while onPause
			// unregisters only one.
			if(notificationReceiver!=null) return;
			notificationReceiver = new NotificationRefreshReceiver(this);
			IntentFilter filter = new IntentFilter();			 
			filter.addAction("com.android.notificationcleaner.NOTIFICATION_LISTENER_EXAMPLE");
			registerReceiver(notificationReceiver, filter);
		} catch (Exception e) {e.printStackTrace();}
	}

    /**
     * Filters the stored list to entries with a count above 0: with no saved apps it shows the
     * no-apps text, and with saved apps but none counted it shows the no-new text. E.g. 5 saved
     * apps of which 2 have counts give 2 rows and a label reading 5.
     */
    final void refreshList() {
    	if(SystemOptimizerUtils.isKitKatOrNewer()){
    	   	List<NotificationInfo> list = appStore.loadNotifications(getBaseContext());
         
    	   	if (list.size()>0) {
    			noItemText.setVisibility(View.GONE);
    			
    			notifiedApps=new ArrayList<NotificationInfo>();
    			for(NotificationInfo item:list){
    				if(item.getCount()>0){
    					notifiedApps.add(item);
    				}	
    			}
    			if(notifiedApps.size()>0){
    				NotificationListAdapter appListAdapter = new NotificationListAdapter(notifiedApps, getApplicationContext());
    	    		appListView.setAdapter(appListAdapter);
    	    		// The label uses the size of the full saved list, not the filtered one.
    	    		countText.setText(list.size()+" "+getResources().getString(R.string.sub_app_join));
    			}
    			else{
    				noItemText.setVisibility(View.VISIBLE);
         			noItemText.setText(getResources().getString(R.string.no_new_noti));
        			countText.setText(0+" "+getResources().getString(R.string.sub_app_join));
    			}
    		}else {
    			noItemText.setVisibility(View.VISIBLE);
    			noItemText.setText(getResources().getString(R.string.no_app_add));
    			countText.setText(0+" "+getResources().getString(R.string.sub_app_join));
    			
    		}//else
	   	}
    }

    @Override
    protected void onResume() {
        super.onResume(); 
		// Any exception from the access check is ignored here, so the refresh below still runs.
		try {
			checkAccessAndStart();
		}
		catch(Exception e) { 
		 
		}

    	// appListView is null below KitKat, where initViews never ran, so the refresh is skipped
    	// there.
    	if (appListView != null)
        refreshList();
    }

 
    @Override
    public void onPause() {
        super.onPause();
        try {
			// Unregistered while the screen is hidden, so refresh broadcasts are handled only in
			// the foreground; clearing the field lets onResume register a new receiver.
			if(notificationReceiver!=null)
				unregisterReceiver(notificationReceiver);
			notificationReceiver=null;
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
			// onPause has usually unregistered it and cleared the field already.
			if(notificationReceiver!=null)
				unregisterReceiver(notificationReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
}

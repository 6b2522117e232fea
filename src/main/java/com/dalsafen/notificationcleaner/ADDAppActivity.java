/*
 * Shows each launchable installed app other than this one as a checkable list, pre-checks those
 * already stored as selected, and writes the checked set back to the prefs store. onCreate builds
 * the action-bar select-all box and loads savedApps before calling loadInstalledApps, because that
 * method reads savedApps and raises selectedCount, which is then copied into the adapter's
 * checkedCount. The two save listeners call saveSelection, and SelectAllListener works on the same
 * adapter list and count label.
 */
package com.dalsafen.notificationcleaner;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.support.design.widget.FloatingActionButton;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.dalsafen.systemoptimizer.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ADDAppActivity extends BaseActivity {

    ListView appListView;
    AddAppAdapter appAdapter;
    NotificationPrefsStore appStore;
    FloatingActionButton saveFab;
    LinearLayout saveLayout;
    TextView countText;
    CheckBox selectAllBox;
    /**
     * Number of saved, selected apps found among the installed list; only loadInstalledApps
     * changes it, and onCreate copies it into the adapter once.
     */
    int selectedCount = 0;
    /**
     * Apps held in the store when the screen opened; loadInstalledApps reads it to pre-check rows
     * and saveSelection reads it to carry counts over.
     */
    List<NotificationInfo> savedApps;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_menu_activity);
        setHeaderColor(getResources().getColor(R.color.aboutheader_color));
        setHomeIcon(R.drawable.back_white);
        setHeaderTitle(getString(R.string.add_apps),false,"#ffffff");

        android.support.v7.app.ActionBar ab=getSupportActionBar();
        // show the custom view (the select-all box) in the action bar
        ab.setDisplayOptions(ab.getDisplayOptions()| android.app.ActionBar.DISPLAY_SHOW_CUSTOM );
        selectAllBox=new CheckBox(ab.getThemedContext());
        android.support.v7.app.ActionBar.LayoutParams params=new android.support.v7.app.ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,Gravity.CENTER_VERTICAL| Gravity.RIGHT);

        /** Right margin depends on the screen density */
        if (SystemOptimizerUtils.getDensityDpi(ADDAppActivity.this) == DisplayMetrics.DENSITY_XHIGH) {
            params.rightMargin = 64;
        } else if (SystemOptimizerUtils.getDensityDpi(ADDAppActivity.this) == DisplayMetrics.DENSITY_XXHIGH) {
            params.rightMargin = 72;
        } else if (SystemOptimizerUtils.getDensityDpi(ADDAppActivity.this)  == DisplayMetrics.DENSITY_XXXHIGH) {
            params.rightMargin = 100;
        } else if (SystemOptimizerUtils.getDensityDpi(ADDAppActivity.this) == DisplayMetrics.DENSITY_HIGH) {
            params.rightMargin = 20;
        } else if (SystemOptimizerUtils.getDensityDpi(ADDAppActivity.this) == DisplayMetrics.DENSITY_MEDIUM) {
            params.rightMargin = 100;
        }
        selectAllBox.setLayoutParams(params);
        selectAllBox.setButtonDrawable(getResources().getDrawable(R.drawable.check_action_selector));
        ab.setCustomView(selectAllBox);
        countText=(TextView)findViewById(R.id.appcounttxt);
        appListView = (ListView)findViewById(R.id.recyclerView);
        saveFab=(FloatingActionButton)findViewById(R.id.fab);
        saveLayout=(LinearLayout) findViewById(R.id.save);
        appStore= new NotificationPrefsStore(this);
        savedApps=new ArrayList<NotificationInfo>();
        // Must be filled before loadInstalledApps runs, since that method matches installed apps
        // against this list to set their checked state.
        savedApps.addAll(appStore.loadNotifications(this));
        List<NotificationInfo> newApps=loadInstalledApps();
        appAdapter = new AddAppAdapter(newApps,this,this);
        appListView.setAdapter(appAdapter);
        // loadInstalledApps has just counted the pre-checked rows, so e.g. 3 saved selected apps
        // that are still installed show as (3).
        appAdapter.checkedCount=selectedCount;
        countText.setText("("+appAdapter.checkedCount+") "+getResources().getString(R.string.sub_app_join));
        saveFab.setOnClickListener(new AddAppFabListener(this));
        saveLayout.setOnClickListener(new AddAppSaveListener(this));
        selectAllBox.setOnClickListener(new SelectAllListener(this));
    }
    /**
     * Save the selected apps
     */
    protected void saveSelection() {
        // The old entries are copied first because savedApps is replaced below and their counts
        // are still needed.
        ArrayList<NotificationInfo> oldApps=new ArrayList<NotificationInfo>();
        oldApps.addAll(savedApps);
        savedApps.clear();
        savedApps=new ArrayList<NotificationInfo>();
        // Only rows marked selected are kept, in the adapter's list order.
        for (NotificationInfo app : appAdapter.apps) {
            if (app.isSelected()) savedApps.add(app);
        }
        //Check for old items and its counts
        for(NotificationInfo oldApp :oldApps){
            for(NotificationInfo newApp :savedApps){
                // Matching is by package name: a previously saved app with count 5 keeps 5, while
                // a newly checked app keeps whatever count its row was created with.
                if(newApp.getPackageName().equals(oldApp.getPackageName())){
                    newApp.setCount(oldApp.getCount());
                    break;
                }
            }
         }
        // The activity closes only when saving succeeds; if saving throws, it stays open with the
        // selection intact.
        try {
            appStore.saveNotifications(savedApps);
            Toast.makeText(ADDAppActivity.this, getResources().getString(R.string.save_dtl), 100).show();
            ADDAppActivity.this.finish();
        }catch(Exception e)
        {
            Toast.makeText(ADDAppActivity.this, "Saving Fails!", 100).show();
            e.printStackTrace();
        }
    }

    /**
     * Builds a NotificationInfo for each installed app that has a launch intent, excluding this
     * package, sorts them by label and marks those stored as selected.
     */
    private List<NotificationInfo> loadInstalledApps() {
        List<NotificationInfo> apps = new ArrayList<NotificationInfo>();
        PackageManager pm = this.getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        for(ApplicationInfo packageInfo : packages) {
            // Apps with no launcher entry are skipped.
            if (pm.getLaunchIntentForPackage(packageInfo.packageName) != null){
				if (!packageInfo.packageName.equals(getPackageName())) {
            /* Hide own apps */
                    String appName=packageInfo.loadLabel(pm).toString();
                    String pkgName=packageInfo.packageName;
                    // Each row is created fresh, so its checked state comes only from the
                    // savedApps loop below.
                    apps.add(new NotificationInfo(pkgName,0,appName,false,-1L));
                }
            }
        }
        // Sorting happens before marking; String.compareTo is case-sensitive, so labels starting
        // with a capital letter sort before lower-case ones.
        Collections.sort(apps, new AppNameComparator(ADDAppActivity.this));

        // Saved entries that are not selected or no longer installed are ignored, and the break
        // after the first matching package makes each saved entry count at most once.
        for(NotificationInfo item:savedApps)
        {
            for(NotificationInfo app:apps)
            {
                if(app.getPackageName().equals(item.getPackageName()))
                {
                    if(item.isSelected()) {
                        app.setSelected(true);
                        selectedCount++;
                        break;
                    }

                }
            }
        }

        return apps;
    }

}

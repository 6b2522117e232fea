/*
 * Background task that clears running processes and then opens a chosen app. It first kills the
 * packages of started services that match an installed app, skipping this app, any name containing
 * a fixed fragment, excluded names and zero-PSS processes. Next it asks ActivityManager to kill
 * each listed process package that is neither this app nor excluded. Finally it launches the
 * activity's packageName through its launch intent and finishes the activity.
 */
package com.dalsafen.widget;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.android.systemoptimizer.wrapper.ProcessEntry;

import java.util.ArrayList;
import java.util.List;

class BoostRunnable implements Runnable {
	 final GameAnimationActivity animationActivity;
	  
	  BoostRunnable( GameAnimationActivity  activity ) {
	    this.animationActivity = activity;
	  }

	@Override
	public void run() {
		  final List<ApplicationInfo> installedAppList = SystemOptimizerUtils
	                .getInstalledApps(animationActivity,false);
	
		 List<ActivityManager.RunningServiceInfo> serviceList = this.animationActivity.getRunningServices(this.animationActivity);
		 ArrayList<String> excludeList = SystemOptimizerUtils
	                .getExcludedPackageNames(this.animationActivity);
	        // A null exclusion list is replaced by an empty one, so the contains checks below need
	        // no null handling.
	        if (excludeList == null)
	            excludeList = new ArrayList<String>();

		  for (ActivityManager.RunningServiceInfo info : serviceList) {
	            // Services that were not explicitly started are passed over.
	            if (info.started) {
	                boolean isInstalled = false;
	                // Linear scan: a service qualifies only if some installed app has the same
	                // package name and that package passes the self, name-fragment and exclusion
	                // filters. The cost is services times installed apps.
	                for (ApplicationInfo details : installedAppList) {
	                    if (!details
	                            .packageName
	                            .equals(this.animationActivity
	                                    .getApplicationContext()
	                                    .getPackageName())
	                            && (!details.packageName
	                                    .contains("com.rightbackup"))
	                            && (!excludeList.contains(details.packageName))
	                            && details.packageName
	                                    .equals(info.service.getPackageName())) {
	                        isInstalled = true;
	                        break;
	                    }
	                }
	                if (isInstalled) {

	                    ProcessEntry item = new ProcessEntry();
	                    item.memoryKb = this.animationActivity.getProcessPss(
	                            this.animationActivity, info.pid);

	                    // The process PSS lands in item.memoryKb; zero is read as nothing to
	                    // reclaim, so the package is skipped.
	                    if (item.memoryKb == 0) {
	                        continue;
	                    }

	                    item.packageName = info.service.getPackageName();

	                    // Kills act on a whole package, so several started services from one
	                    // package each send a kill request for it.
	                    ActivityManager am = (ActivityManager) this.animationActivity
	                            .getSystemService(Context.ACTIVITY_SERVICE);
	                    SystemOptimizerUtils
	                            .logDebug("info.packageName = " + item.packageName);
	                    am.killBackgroundProcesses(item.packageName);

	                }
	            }

	        }
		  ArrayList<ProcessEntry> cacheList;

	        // From Lollipop on, the list comes from getProcessInfoList; earlier releases use
	        // getRunningAppInfos. Either way, only packageName is read from each entry.
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
	            cacheList = SystemOptimizerUtils
	                    .getProcessInfoList(this.animationActivity);
	        } else {
	            cacheList = SystemOptimizerUtils
	                    .getRunningAppInfos(this.animationActivity);
	        }
	        int listSize = cacheList.size();
	        for (int index = 0; index < listSize; index++) {
	            // An exception on one entry is swallowed so that the remaining entries are still
	            // processed.
	            try {
	                if (!cacheList
	                        .get(index)
	                        .packageName
	                        .equals(this.animationActivity
	                                .getApplicationContext().getPackageName())) {
	                    if (!excludeList.contains(cacheList.get(index).packageName)) {
	                        SystemOptimizerUtils.logDebug("info.packageName cache= "
	                                + cacheList.get(index).packageName);
	                        ((ActivityManager) this.animationActivity
	                                .getSystemService(Context.ACTIVITY_SERVICE))
	                                .killBackgroundProcesses(cacheList
	                                        .get(index).packageName);
	                    }
	                }
	            } catch (Exception e) {

	            }
	        }
	        
	     // getLaunchIntentForPackage returns null for a package with no launcher activity. The
	     // resulting exception is caught and printed, and the activity is then not finished.
	     try   {
	        	Intent intent = animationActivity.getPackageManager()
						.getLaunchIntentForPackage(animationActivity.packageName);

				// NEW_TASK with RESET_TASK_IF_NEEDED starts the app in its own task and resets
				// that task if needed.
				intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
						| Intent.FLAG_ACTIVITY_NEW_TASK);
				
				animationActivity.startActivity(intent);
				animationActivity.finish();
	        	
	        }
		  catch(Exception e)
				{
		        	e.printStackTrace();
				} 
	        }
}

/*
 * Drives the system Settings app through accessibility events. When SystemOptimizerUtils.isEnabled
 * is set and deviceState holds an AppEntry, each Settings event looks up the stop button and the
 * dialog's confirm button by view id and clicks them. After the confirm click the flag is cleared,
 * the entry is marked killed and merged into the list that AppListStore persists.
 * HibernateMainActivity is then brought forward with a kill marker. The settings made in
 * onServiceConnected let nodes carry their resource ids, which the view-id lookups rely on.
 */
package com.dalsafen.systemoptimizer;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Accessibility service that, while SystemOptimizerUtils.isEnabled is set, clicks Settings
 * buttons by view id and records the current entry as killed.
 */
public class MyService extends AccessibilityService {

	@SuppressLint("RtlHardcoded")
	AccessibilityService service = null;

	public void onCreate() {
		super.onCreate();

	}

	/**
	 * START_STICKY asks the system to recreate the service after it is killed.
	 */
	public int onStartCommand(Intent intent, int flags, int startId) {

		return START_STICKY;
	}

	@SuppressLint("NewApi")
	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) {


		// Without the flag every event is ignored, so clicks happen only while a stop is
		// requested.
		if (!SystemOptimizerUtils.isEnabled){
			return;
		}
		// Only events from the Settings package that carry a source node are handled.
		if (event.getSource() != null && event.getPackageName().equals("com.android.settings")) {

			AccessibilityNodeInfo root = event.getSource();
			if (root == null) {
				return;
			}

			

			// From API 23 the stop button is looked up as right_button; older versions use
			// left_button in the branch below.
			if (Build.VERSION.SDK_INT >= 23) {
				List<AccessibilityNodeInfo> forceStop = root.findAccessibilityNodeInfosByViewId("com.android.settings:id/right_button");
				for (AccessibilityNodeInfo node : forceStop) {
					node.performAction(AccessibilityNodeInfo.ACTION_CLICK);
				}

				// button1 is the positive button of a framework alert dialog, so this finds the
				// confirmation; clicking it starts the bookkeeping below.
				List<AccessibilityNodeInfo> yesBtn = root.findAccessibilityNodeInfosByViewId("android:id/button1");
				for (AccessibilityNodeInfo node : yesBtn) {

					node.performAction(AccessibilityNodeInfo.ACTION_CLICK);

					// Clearing the flag at once keeps later Settings events from clicking again
					// for the same request.
					SystemOptimizerUtils.isEnabled=false;
					
					AppEntry stoppedApp= SystemOptimizerUtils.deviceState;
					stoppedApp.setKilled(true);
					AppListStore store=new AppListStore(getApplicationContext());
					List<AppEntry> hibernatedApps = store.loadInstalledApps(getBaseContext());

					// With no stored list, or an empty one, a new list holding only this entry is
					// saved.
					if (hibernatedApps==null || hibernatedApps.size()==0) {	

						hibernatedApps = new ArrayList<AppEntry>();
						hibernatedApps.add(stoppedApp);
						store.saveInstalledApps(getApplicationContext(), hibernatedApps);
					}


					else if(hibernatedApps.size()>0)
					{
						// Matches by package name, ignoring case, and marks each match killed. The
						// entry is appended only when nothing matched, so no second entry is added
						// for that package. Example: stored [a.b, c.d] with stoppedApp C.D marks
						// c.d killed and saves two entries.
						boolean flag=false;
						Iterator<AppEntry> iterator= hibernatedApps.iterator();
						while(iterator.hasNext())
						{		
							AppEntry temp =iterator.next();
							if(temp.getPackageName().equalsIgnoreCase(stoppedApp.getPackageName()))
							{
								temp.setKilled(true);
								flag=true;
							}
						} 

						if(!flag)
						{
							hibernatedApps.add(stoppedApp);
						}
						store.saveInstalledApps(getApplicationContext(), hibernatedApps);
					}
											

					// NEW_TASK is required to start an activity from a service context. CLEAR_TOP
					// reuses an existing HibernateMainActivity in the task and removes the
					// activities above it.
					Intent i = new Intent(MyService.this,HibernateMainActivity.class);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					Bundle b = new Bundle();
					b.putInt("kill", 1);
					i.putExtras(b);
					// SetFlag carries the current SystemOptimizerUtils.sortOrder along with the
					// kill marker.
					i.putExtra("SetFlag", SystemOptimizerUtils.sortOrder);
					getApplication().startActivity(i);
				}

			} 
			else {
				// Same sequence as above for older versions. Here exceptions are caught and
				// printed, and each confirm node is recycled before the activity starts.
				try {
					List<AccessibilityNodeInfo> forceStop = root.findAccessibilityNodeInfosByViewId("com.android.settings:id/left_button");

					for (AccessibilityNodeInfo node : forceStop) {
						node.performAction(AccessibilityNodeInfo.ACTION_CLICK);
					}

					List<AccessibilityNodeInfo> yesBtn = root.findAccessibilityNodeInfosByViewId("android:id/button1");

					for (AccessibilityNodeInfo node : yesBtn) {

						node.performAction(AccessibilityNodeInfo.ACTION_CLICK);
						SystemOptimizerUtils.isEnabled=false;

						AppEntry stoppedApp= SystemOptimizerUtils.deviceState;
						stoppedApp.setKilled(true);
						AppListStore store=new AppListStore(getApplicationContext());
						List<AppEntry> hibernatedApps = store.loadInstalledApps(getBaseContext());

						if (hibernatedApps==null || hibernatedApps.size()==0) {	

							hibernatedApps = new ArrayList<AppEntry>();
							hibernatedApps.add(stoppedApp);
							store.saveInstalledApps(getApplicationContext(), hibernatedApps);
						}

						else if(hibernatedApps.size()>0) {
							boolean flag=false;
							Iterator<AppEntry> iterator= hibernatedApps.iterator();
							while(iterator.hasNext())
							{		
								AppEntry temp =iterator.next();
								if(temp.getPackageName().equalsIgnoreCase(stoppedApp.getPackageName()))
								{
									temp.setKilled(true);
									flag=true;
								}
							} 

							if(!flag)
							{
								hibernatedApps.add(stoppedApp);
							}
							store.saveInstalledApps(getApplicationContext(), hibernatedApps);
						}
						

						node.recycle();

						

						Intent i = new Intent(MyService.this,HibernateMainActivity.class);
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						Bundle b = new Bundle();
						b.putInt("kill", 1);
						i.putExtras(b); 
						i.putExtra("SetFlag", SystemOptimizerUtils.sortOrder);
						getApplication().startActivity(i);

					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			// Updates the cached source node to the window's state after the clicks.
			root.refresh();

		}

	}


	@Override
	public void onInterrupt() {

	}

	@Override
	protected void onServiceConnected() {
		super.onServiceConnected();
		Log.d("TAG", "onServiceConnected");
		AccessibilityServiceInfo info = new AccessibilityServiceInfo();
		// Asks for all event and feedback types, includes views marked unimportant, and reports
		// view ids so nodes carry their resource names.
		info.eventTypes = AccessibilityEvent.TYPES_ALL_MASK;
		info.feedbackType = AccessibilityServiceInfo.FEEDBACK_ALL_MASK;
		info.flags |= AccessibilityServiceInfo.FLAG_INCLUDE_NOT_IMPORTANT_VIEWS;
		info.flags |= AccessibilityServiceInfo.FLAG_REPORT_VIEW_IDS;
		setServiceInfo(info);
	}

}

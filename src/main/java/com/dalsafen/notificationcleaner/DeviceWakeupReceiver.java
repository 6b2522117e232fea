/*
 * On ACTION_USER_PRESENT, checks whether any apps are saved in the prefs store and, on KitKat or
 * newer, either starts the foreground-app service or posts a prompt for the missing access.
 * Notification listener access is checked first, and without it the 1010 prompt is posted. With
 * it, on API 21+ usage access is checked and the 1020 prompt is posted if it is missing; otherwise
 * ForegroundAppService_Noti is started unless it is already running. showNotification builds each
 * prompt and picks from the id the settings screen a tap opens.
 */
package com.dalsafen.notificationcleaner;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.support.v7.app.NotificationCompat;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.core.SystemHelper;
import com.android.systemoptimizer.listeners.SystemOptimizerUtils;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class DeviceWakeupReceiver extends android.support.v4.content.WakefulBroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// Any other action is ignored; only the user unlock event triggers the check.
		if(intent.getAction().equals(Intent.ACTION_USER_PRESENT))
		{
			// Any exception from loading the store or checking access is caught and printed, so
			// the broadcast finishes without a crash.
			try
			{
				NotificationPrefsStore appStore = new NotificationPrefsStore(context);
				List<NotificationInfo> savedNotiApps = appStore.loadNotifications(context);
				// With no saved apps nothing is started or prompted.
				if (savedNotiApps.size()>0) {
					if (SystemOptimizerUtils.isKitKatOrNewer()) {
						if (SystemOptimizerUtils.isNotificationListenerEnabled(context)) { 
							
							if (Build.VERSION.SDK_INT >= 21 && !hasUsageAccess(Manifest.permission.PACKAGE_USAGE_STATS,context)) { 
								showNotification(context.getString(R.string.permission_appstate_hdr),
										context.getString(R.string.permission_for_appstate),
										context.getString(R.string.permission_appstate_dtl),1020,context);
								
							}
							else{    /** Start foreground service */
								// The service is looked up by this class name string, so moving or
								// renaming the class without changing the string would make this
								// check miss it.
								if (!SystemHelper.isServiceRunning(context,"com.dalsafen.notificationcleaner.ForegroundAppService_Noti"))
								{
									// A new instance is used only to call start, which calls
									// startService on the receiver's context; the system creates
									// the running service itself.
									new ForegroundAppService_Noti().start(context);
								}
							}
						}else { 
							notifyPermissionMissing(context);	
						}
					}
				}
			}
			catch(Exception e){e.printStackTrace();}
		}
	}
	
	/**For Usage Stats**************************************************************/
    @SuppressLint("NewApi")
    public final boolean hasUsageAccess(String permission,Context context) {
        // Returns true when the query over the past year returns a list other than the shared
        // empty-list instance; otherwise the result rests on the permission check.
        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        // The query window ends now and starts one calendar year earlier, using yearly buckets.
        Calendar instance = Calendar.getInstance();
        long timeInMillis = instance.getTimeInMillis();
        instance.add(Calendar.YEAR, -1);
        List<UsageStats> stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_YEARLY, instance.getTimeInMillis(), timeInMillis);
        boolean hasStats = (stats == null || stats == Collections.EMPTY_LIST) ? false : true;
        if (hasStats) {
            return true;
        }
        // Fallback when the query gives null or the shared empty list; it checks the granted state
        // of the permission name passed in.
        return android.support.v4.app.ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
	/**
	 * Notify user to add permission
	 */
	private void notifyPermissionMissing(Context context) { 
		// Id 1010 ties this prompt to the notification listener settings link.
		showNotification(context.getString(R.string.noti_hdr),
				context.getString(R.string.noti_permission),
				context.getString(R.string.noti_dtl),1010,context);
	}
	 

	 

	@SuppressLint("NewApi")
	public void showNotification(String title,String shortDes,String bigDes, int notificationId,Context context) { 
		// Posting a prompt again under the same notificationId replaces the earlier
		// one; 1010 opens notification listener settings, 1020 usage access settings, and any
		// other id gets no tap action.
		NotificationManager notificationManager = null;
		// Any failure while building or posting is caught and printed, so the receiver carries on.
		try {
			 
			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			Resources resources = context.getResources();
			 
			NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
			bigTextStyle.setBigContentTitle(title);
			// The summary line always shows the app name resource, separate from the title.
			bigTextStyle.setSummaryText(resources.getString(R.string.app_name));
			
			bigTextStyle.bigText(bigDes);/**description*/
			
			NotificationCompat.Builder notification = new NotificationCompat.Builder(context);
			// Auto-cancel removes the prompt once tapped; the flag is also set again on the built
			// notification below.
			notification
					.setSmallIcon(R.drawable.app_icon)
					.setWhen(java.lang.System.currentTimeMillis())
					.setAutoCancel(true)
					.setContentTitle(title)
					.setContentText(shortDes)
					.setStyle(bigTextStyle)					
					.setCategory("promo");
			
			/**Giving Intent to the Notification**/
			 	PendingIntent contentIntent = null;
				// Both branches build the same listener-settings intent, so the SDK check does not
				// change the tap target.
				if(notificationId==1010){
                    if (SystemOptimizerUtils.sdkVersion>=Build.VERSION_CODES.LOLLIPOP_MR1) // Android 5.1
                    {
                        // Request code 0 and flags 0 mean a later call with an equal intent gets
                        // the same PendingIntent back.
                        contentIntent = PendingIntent.getActivity
                                (context, 0, new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), 0);
                    } else { // Android 5.0.x and below
                        contentIntent = PendingIntent.getActivity(context, 0, new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), 0);
                    }
                }
				else if(notificationId==1020){
				    contentIntent = PendingIntent.getActivity(context, 0, new Intent("android.settings.USAGE_ACCESS_SETTINGS"), 0);
				}
				
				notification.setContentIntent(contentIntent);
	
			Notification builtNotification = notification.build();
			
			// These are changed on the built Notification after build(); vibrate and sound are
			// OR-ed in so any defaults already set stay.
			builtNotification.flags |= Notification.FLAG_AUTO_CANCEL;
			builtNotification.priority = Notification.PRIORITY_DEFAULT;
			builtNotification.defaults |= Notification.DEFAULT_VIBRATE;
			builtNotification.defaults |=Notification.DEFAULT_SOUND;
			
			// Posts the prompt, or replaces an earlier one from this app with the same id.
			notificationManager.notify(notificationId, builtNotification);

		} catch (Exception e) {
			e.printStackTrace();	
		}
	 }
	
	
	
}

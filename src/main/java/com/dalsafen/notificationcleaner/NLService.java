/*
 * Receives each posted status-bar notification; if its package is one of the saved apps, it adds 1
 * to that app's stored count, saves the list, broadcasts a refresh event for the main screen and
 * cancels the notification. If listener access is reported off, it posts the 1010 prompt instead
 * of counting but still broadcasts and cancels. Removals of any notification are logged and
 * broadcast too. A command receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.dalsafen.notificationcleaner;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.support.v7.app.NotificationCompat;
import android.util.Log;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;

import java.util.List;

@SuppressLint("NewApi")
public class NLService extends NotificationListenerService {
	    /**
	     * Tag for the android.util.Log calls in onNotificationRemoved; other logging goes through
	     * logDebug.
	     */
	    private String logTag = getClass().getSimpleName();
	    private NotificationCommandReceiver commandReceiver;

	    @Override
	    public void onCreate() {
	        super.onCreate();
	        commandReceiver = new NotificationCommandReceiver(this);
	        IntentFilter filter = new IntentFilter();
	        // This action differs from the NOTIFICATION_LISTENER_EXAMPLE action this service
	        // broadcasts, so its own refresh events do not reach commandReceiver.
	        filter.addAction("com.android.notificationcleaner.NOTIFICATION_LISTENER_SERVICE_EXAMPLE");
	        // Only senders holding this signature permission (this app) can send it a command.
	        registerReceiver(commandReceiver, filter, "avee.app.android.cleaner.permission.NOTIFICATION_COMMAND", null);
	        SystemOptimizerUtils.logDebug("Notification Service Started!");
	    }
	    
		@Override
		public int onStartCommand(Intent intent, int flags, int startId) {
			// START_STICKY asks the system to recreate the service after it is killed.
			return START_STICKY;
		}

	    @Override
	    public void onDestroy() {
	          super.onDestroy();
	          unregisterReceiver(commandReceiver);
	    }

	    @Override
	    public void onNotificationPosted(StatusBarNotification sbn) {
	    	SystemOptimizerUtils.logDebug("onNotificationPosted Method Called");
			SystemOptimizerUtils.logDebug("Before Notification update!");				
			handleNotification(sbn);
	    }

	    /**
	     * The store is read anew for every notification, so apps added or counts reset elsewhere
	     * are seen; with no saved apps it returns at once.
	     */
	    private void handleNotification(StatusBarNotification sbn) {
	    	NotificationPrefsStore appStore = new NotificationPrefsStore(this);
	    	List<NotificationInfo> savedApps = appStore.loadNotifications(this);
	      if(savedApps.size()>0){
	    	  for(NotificationInfo app:savedApps){
	    		  // Matching is by exact package name without trimming, unlike the foreground
	    		  // reset; the first match handles the notification.
	    		  if(app.getPackageName().equals(sbn.getPackageName())){
	        		  SystemOptimizerUtils.logDebug("PKG Match for the Notification List App");
	        	      SystemOptimizerUtils.logDebug("Notification for the PKG:"+sbn.getPackageName());
	        	      /**Notification Variable Testing*/
	        		  SystemOptimizerUtils.logDebug("Testing NC : ----------------------------");		
	        		  SystemOptimizerUtils.logDebug("Testing NC : sbnobject Detail: "+sbn.toString());
	        		  SystemOptimizerUtils.logDebug("Testing NC : sbn hashCode: "+sbn.hashCode());
	             	  SystemOptimizerUtils.logDebug("Testing NC : sbn getPostTime: "+sbn.getPostTime());
	             	  SystemOptimizerUtils.logDebug("Testing NC : sbn object KEY: "+sbn.getKey()+"");
	             	try{
     					if(SystemOptimizerUtils.isNotificationListenerEnabled(this)){
     						SystemOptimizerUtils.logDebug("Notification Service working!");	    
     						// Only the matched entry inside savedApps changes, so saving writes
     						// its new count, e.g. 2 becomes 3, along with every other entry as
     						// loaded.
     						boolean incremented=incrementNotificationCount(appStore,sbn,app);
     						if(incremented==true){
             					appStore.saveNotifications(savedApps);
         					}
     					}
     					else{
     						showNotification(getString(R.string.noti_hdr),
     								getString(R.string.noti_permission),
     								getString(R.string.noti_dtl),1010,this);
     					}
     					
     					try{
     						// This is the action NotificationMainActivity's receiver filters on.
     						Intent in = new Intent("com.android.notificationcleaner.NOTIFICATION_LISTENER_EXAMPLE");
     			      		in.putExtra("notification_event", "onNotificationPosted : "+ "Please update UI" + "\n");
     			      		sendBroadcast(in); 
     			      		}catch(Exception e){e.printStackTrace();}	    		
         		    // Both cancel forms are called: by package, tag and id (the older API) and by
         		    // key (added in API 21).
         		    cancelNotification(sbn.getPackageName(), sbn.getTag(), sbn.getId());
     	        	cancelNotification(sbn.getKey());
     	        	}catch(Exception e){
     	        		e.printStackTrace();
     	        	}
			// The break sits outside the try, so even if handling throws, only the first matching
			// entry is processed.
			break;
   			  }
         }//for-loop
	      }//if
	    }//handleNotification

		/**
		 * Adds 1 to the entry's count in memory and returns true unless getCount or setCount
		 * throws; appStore and sbn are not used.
		 */
		private boolean incrementNotificationCount(NotificationPrefsStore appStore, StatusBarNotification sbn,NotificationInfo app) {
			boolean incremented=false;
			try{
			app.setCount(app.getCount()+1);
			SystemOptimizerUtils.logDebug("Testing: Noti Count after Increment:"+app.getCount());
			incremented=true;
			}catch(Exception e){
			SystemOptimizerUtils.logDebug("Testing NC :Notification Count work fails");
			e.printStackTrace();}
		 
			return incremented;
		}
    

		@Override
		public void onNotificationRemoved(StatusBarNotification sbn) {
	    	Log.i(logTag,"********** onNOtificationRemoved");
	        Log.i(logTag,"ID :" + sbn.getId() + "\t" + sbn.getNotification().tickerText + "\t" + sbn.getPackageName());
	        // Unlike posting, removals are broadcast for every package, including the
	        // notifications this service cancels itself.
	        Intent i = new Intent("com.android.notificationcleaner.NOTIFICATION_LISTENER_EXAMPLE");
			i.putExtra("notification_event", "onNotificationRemoved :" + sbn.getPackageName() + "\n");
			sendBroadcast(i);   
		}


	/**
	 * Same prompt as in the wake-up receiver: notificationId 1010 links to
	 * notification listener settings, 1020 to usage access settings.
	 */
	@SuppressLint("NewApi")
	public void showNotification(String title,String shortDes,String bigDes, int notificationId,Context context) { 
		NotificationManager notificationManager = null;
		// Exceptions are caught and printed, so a failed prompt does not stop handleNotification.
		try {
			 
			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			Resources resources = context.getResources();
			 
			NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
			bigTextStyle.setBigContentTitle(title);
			bigTextStyle.setSummaryText(resources.getString(R.string.app_name));
			
			bigTextStyle.bigText(bigDes);/**description*/
			
			NotificationCompat.Builder notification = new NotificationCompat.Builder(context);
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
				if(notificationId==1010){
                    // Both branches create the same settings intent, so the SDK check has no
                    // effect on the tap target.
                    if (SystemOptimizerUtils.sdkVersion>=Build.VERSION_CODES.LOLLIPOP_MR1) // Android 5.1
                    {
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
			
			// Applied after build(), OR-ing vibrate and sound into any defaults already present.
			builtNotification.flags |= Notification.FLAG_AUTO_CANCEL;
			builtNotification.priority = Notification.PRIORITY_DEFAULT;
			builtNotification.defaults |= Notification.DEFAULT_VIBRATE;
			builtNotification.defaults |=Notification.DEFAULT_SOUND;
			
			// Reached for each matching notification while access is off, so the 1010 prompt is
			// reposted each time, replacing itself.
			notificationManager.notify(notificationId, builtNotification);

		} catch (Exception e) {
			e.printStackTrace();	
		}
	 }
}

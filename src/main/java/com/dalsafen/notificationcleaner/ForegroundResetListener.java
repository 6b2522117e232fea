/*
 * Called by AppChecker with the package of an app other than this one in the foreground. If that
 * package is among the saved apps, its stored count is set to 0 and the list is written back, so
 * opening an app clears its tally. Each non-null call then sleeps 500 ms on the thread that called
 * onForeground.
 */
package com.dalsafen.notificationcleaner;

import com.rvalerio.fgchecker.AppChecker;

import java.util.List;

class ForegroundResetListener implements AppChecker.Listener {
    final ForegroundAppService_Noti service;

    ForegroundResetListener(ForegroundAppService_Noti service) {
        this.service = service;
    }

    @Override
    public void onForeground( String appPackageName) {
        if(appPackageName!=null){
            try {
                NotificationPrefsStore appStore = new NotificationPrefsStore(service);
                // A fresh copy is loaded on each call, so a count NLService changed since the last
                // call is seen.
                List<NotificationInfo> savedNotiApps = appStore.loadNotifications(service.getBaseContext());
                if (savedNotiApps.size() > 0) {
                    NotificationInfo foundApp=null;
                    for (NotificationInfo app : savedNotiApps) {
                        if(app!=null) {
                            if(app!=null){
                                // Both names are trimmed before comparing, so stray spaces still
                                // match; only the first match is reset.
                                if(app.getPackageName().trim().equals(appPackageName.trim())){
                                    foundApp=app;
                                    break;
                                }
                            }
                        }
                    }

                    if(foundApp!=null){
                        foundApp.setCount(0);
                        // Saving happens only on a match, e.g. a saved app with count 4 becomes 0
                        // and the whole list is rewritten.
                        appStore.saveNotifications(savedNotiApps);
                    }

                }//if
                try {
					// The pause runs after every non-null call, whether or not anything matched.
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
            }catch(Exception e){e.printStackTrace();}
        }
    }
}

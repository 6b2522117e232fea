/*
 * Started, unbound service. The first onStartCommand registers a stop receiver for the action
 * named after this service and starts one AdvertisementFetchTask. Later starts do nothing while
 * that receiver exists. onDestroy unregisters it. START_NOT_STICKY means the system does not
 * restart the service after killing it.
 */
package com.dalsafen.backgroundservices;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Fetches the maker's app suggestions (AdvertisementFetchTask) into ScanCache.itemDetails, then
 * stops itself on the task's broadcast.
 */
public class DalsafenAppsParsingService extends Service {
    AppsParsingStopReceiver appsParsingReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients cannot bind and the service is only started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The receiver's presence doubles as the flag that a fetch is already under way.
        if (appsParsingReceiver == null) {
            appsParsingReceiver = new AppsParsingStopReceiver(this);
            registerReceiver(appsParsingReceiver, new IntentFilter("com.dalsafen.DalsafenAppsParsingService"));
            new AdvertisementFetchTask(this, this).execute();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (appsParsingReceiver != null) {
            unregisterReceiver(appsParsingReceiver);
        }
        super.onDestroy();
    }
}

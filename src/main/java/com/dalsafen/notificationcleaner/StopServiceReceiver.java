/*
 * Receiver for the stop action registered by ForegroundAppService_Noti; any broadcast reaching it
 * calls stopSelf, after which onDestroy stops the checker and unregisters this receiver.
 */
package com.dalsafen.notificationcleaner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class StopServiceReceiver extends BroadcastReceiver {
    final  ForegroundAppService_Noti service;

    StopServiceReceiver(ForegroundAppService_Noti service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        service.stopSelf();
    }
}

/*
 * Stops ForegroundToastService when its stop-action broadcast arrives, by calling stopSelf on the
 * instance this receiver was built with.
 */
package com.android.systemoptimizer.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class StopServiceReceiver extends BroadcastReceiver {
    final ForegroundToastService service;

    StopServiceReceiver(ForegroundToastService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        service.stopSelf();
    }
}

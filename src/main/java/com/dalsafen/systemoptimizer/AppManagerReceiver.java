/*
 * On every broadcast, drops the manager's cached app list and starts a non-forced refresh, so the
 * refresh cannot reuse the old list.
 */
package com.dalsafen.systemoptimizer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AppManagerReceiver extends BroadcastReceiver{

    final AppManager manager;

    AppManagerReceiver(AppManager appManager) {
        manager = appManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        manager.appList = null;
        AppManager.refreshAppList(manager, false);
    }
}

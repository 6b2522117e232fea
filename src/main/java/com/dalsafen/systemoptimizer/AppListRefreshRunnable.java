/*
 * Background step of an app list refresh: closes any open dialog, fetches the installed apps if
 * none are cached, reloads the app details, then posts the UI update to the main thread, passing
 * the force flag on.
 */
package com.dalsafen.systemoptimizer;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;

class AppListRefreshRunnable implements Runnable {

    private final boolean forceRefresh;
    final AppManager manager;

    AppListRefreshRunnable(AppManager appManager, boolean force) {
        manager = appManager;
        forceRefresh = force;
    }

    @Override
    public void run() {
        if (manager.dialog != null && manager.dialog.isShowing()) {
            manager.dialog.dismiss();
        }
        // A non-null list is reused, so a fresh scan needs appList nulled first, as
        // AppManagerReceiver does.
        if (manager.appList == null) {
            manager.appList = SystemOptimizerUtils.getInstalledAppInfos(manager, false, false);
        }
        manager.appDetails = manager.loadAppDetails();
        // An empty list posts no UI update, so the screen keeps its previous state.
        if(manager.appList.size() != 0){
            manager.runOnUiThread(new AppListUpdateRunnable(this, forceRefresh));
        }
    }

}

/*
 * Records apps seen in the foreground into the stored background-app list. When
 * ForegroundToastService's checker reports another app, the list is loaded and left unchanged if
 * the package is already there. Otherwise the app's label and system flag are appended and the
 * list is saved back.
 */
package com.android.systemoptimizer.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.rvalerio.fgchecker.AppChecker;
import com.dalsafen.systemoptimizer.AppListStore;
import com.dalsafen.systemoptimizer.AppEntry;

import java.util.List;

class ForegroundAppListener implements AppChecker.Listener {
    final ForegroundToastService service;

    ForegroundAppListener(ForegroundToastService service) {
        this.service = service;
    }

    @Override
    public void onForeground(String process) {
        // Each callback loads the stored list and appends one entry for a package not yet listed.
        AppListStore appListStore = new AppListStore(service.getApplicationContext());
        List<AppEntry> list = appListStore.loadBackgroundApps(service.getApplicationContext());
        for (AppEntry entry : list) {
            if (entry.getPackageName().equals(process)) {
                return;
            }
        }
        boolean issystemApp = false;
        try {
            // A package the package manager cannot resolve throws NameNotFoundException, which is
            // only logged, so nothing is added or saved for it.
            ApplicationInfo ai = service.getPackageManager().getApplicationInfo(process, 0);


            // The app counts as a system app only when FLAG_SYSTEM is set in its flags.
            if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM)
                issystemApp = true;

            list.add(new AppEntry(process, ai.loadLabel(service.getPackageManager()).toString(), issystemApp, false));
            appListStore.saveBackgroundApps(service.getApplicationContext(), list);


        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}

/*
 * AppChecker listener registered for this app's own package; onForeground is empty, so showing
 * this app resets no counts.
 */
package com.dalsafen.notificationcleaner;

import com.rvalerio.fgchecker.AppChecker;

class EmptyForegroundListener implements AppChecker.Listener {
    final ForegroundAppService_Noti service;

    EmptyForegroundListener(ForegroundAppService_Noti service) {
        this.service = service;
    }

    @Override
    public void onForeground( String processName) {

    }
}

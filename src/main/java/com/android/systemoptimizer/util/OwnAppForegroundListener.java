/*
 * Holds the ForegroundToastService it belongs to without using it. onForeground gets the process
 * name and returns at once.
 */
package com.android.systemoptimizer.util;

import com.rvalerio.fgchecker.AppChecker;

/**
 * Listener for this app's own package. It takes no action.
 */
class OwnAppForegroundListener implements AppChecker.Listener {
    final ForegroundToastService service;

    OwnAppForegroundListener(ForegroundToastService service) {
        this.service = service;
    }

    @Override
    public void onForeground(String process) {
        // nothing to do while this app is in the foreground
    }
}

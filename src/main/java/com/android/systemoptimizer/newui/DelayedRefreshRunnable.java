package com.android.systemoptimizer.newui;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;

class DelayedRefreshRunnable implements Runnable {

    private final int viewId;
    final NewHomeFragment fragment;

    DelayedRefreshRunnable(NewHomeFragment fragment2, int viewId2) {
        fragment = fragment2;
        viewId = viewId2;
    }

    @Override
    public void run() {
        // Cancels the pending startup runnable first so it cannot also fire after this refresh.
        fragment.startupHandler.removeCallbacks(fragment.startupRunnable);
        SystemOptimizerUtils.showSharePopup(fragment.getActivity(), viewId);
        fragment.settings.setAppVersion(viewId);

    }
}

/*
 * Shows the share popup for the given version and then stores that version as the app version in
 * the fragment's settings.
 */
package com.android.systemoptimizer.newui;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;

class WhatsNewPopupRunnable implements Runnable {

    private final int versionCode;
    final NewHomeFragment fragment;

    WhatsNewPopupRunnable(NewHomeFragment fragment, int versionCode) {
        this.fragment = fragment;
        this.versionCode = versionCode;
    }

    @Override
    public void run() {
        // Cancels the pending startup runnable first so it cannot also fire after this popup.
        fragment.startupHandler.removeCallbacks(fragment.startupRunnable);
        // The fragment must still be attached, since the popup is given getActivity().
        SystemOptimizerUtils.showSharePopup(fragment.getActivity(), versionCode);
        fragment.settings.setAppVersion(versionCode);

    }
}

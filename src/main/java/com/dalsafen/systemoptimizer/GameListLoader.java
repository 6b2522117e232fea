package com.dalsafen.systemoptimizer;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;

/** Loads the apps not yet added as games off the UI thread, then shows them. */
class GameListLoader implements Runnable {
    final AddMoreGamesActivity fragment;

    GameListLoader(AddMoreGamesActivity activity) {
        fragment = activity;
    }

    @Override
    public void run() {
        // The list is fetched only while it is null, so callers null it to force a reload.
        if (fragment.gameList == null)
            fragment.gameList = SystemOptimizerUtils.getInstalledAppInfos(fragment, false, true);
        fragment.runOnUiThread(new UpdateEmptyViewRunnable(this));
    }
}

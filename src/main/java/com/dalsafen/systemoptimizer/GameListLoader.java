/*
 * Runs on a worker thread and fills AddMoreGamesActivity.gameList only when it is null. It then
 * posts UpdateEmptyViewRunnable to the UI thread to show the result.
 */
package com.dalsafen.systemoptimizer;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;

/** Loads the apps not yet added as games off the UI thread, then shows them. */
class GameListLoader implements Runnable {
    final AddMoreGamesActivity activity;

    GameListLoader(AddMoreGamesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The list is fetched only while it is null, so callers null it to force a reload.
        if (activity.gameList == null)
            activity.gameList = SystemOptimizerUtils.getInstalledAppInfos(activity, false, true);
        // Posted whether or not a load happened, so the views refresh in both cases.
        activity.runOnUiThread(new UpdateEmptyViewRunnable(this));
    }
}

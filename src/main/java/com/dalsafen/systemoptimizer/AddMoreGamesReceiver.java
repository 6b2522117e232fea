/*
 * On every broadcast it receives, discards the activity's cached game list and has the activity
 * load its games again.
 */
package com.dalsafen.systemoptimizer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AddMoreGamesReceiver extends BroadcastReceiver {

    final AddMoreGamesActivity activity;

    AddMoreGamesReceiver(AddMoreGamesActivity addMoreGamesActivity) {
        activity = addMoreGamesActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The list is nulled before loadGames runs, so loadGames sees null rather than the old
        // list.
        activity.gameList = null;
        activity.loadGames();
    }

}

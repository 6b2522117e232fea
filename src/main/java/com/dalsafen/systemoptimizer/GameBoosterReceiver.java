/*
 * Receives the local broadcast that GameBoosterActivity registers for, and reloads that activity's
 * list. It holds the activity it was built with.
 */
package com.dalsafen.systemoptimizer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Shows the games GameService found. */
class GameBoosterReceiver extends BroadcastReceiver {

    final GameBoosterActivity activity;

    GameBoosterReceiver(GameBoosterActivity gameBoosterActivity) {
        activity = gameBoosterActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.loadGames();
    }
}

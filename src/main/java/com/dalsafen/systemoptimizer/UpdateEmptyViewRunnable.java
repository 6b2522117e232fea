/*
 * Refreshes the game list screen of the GameListLoader's activity. When gameList holds exactly one
 * entry, it shows the nomoregame text, hides the list and the select-all box, and greys out and
 * disables the add button. Otherwise it shows the list and box and re-enables the button. In both
 * cases it builds a new GameBoosterAdapter over gameList and sets it on the list view.
 */
package com.dalsafen.systemoptimizer;

import android.graphics.Color;
import android.view.View;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.ui.GameBoosterAdapter;

class UpdateEmptyViewRunnable implements Runnable {
    final GameListLoader loader;

    UpdateEmptyViewRunnable(final GameListLoader loader) {
        super();
        this.loader = loader;
    }

    @Override
    public void run() {
        // A count of exactly one triggers the empty state; zero, or two and more, take the other
        // branch.
        if (this.loader.activity.gameList.size() == 1) {
            this.loader.activity.emptyText.setText(this.loader.activity.getResources().getString(R.string.nomoregame));
            this.loader.activity.emptyText.setVisibility(View.VISIBLE);
            this.loader.activity.gameListView.setVisibility(View.INVISIBLE);
            this.loader.activity.selectAllBox.setVisibility(View.INVISIBLE);
            this.loader.activity.addButton.setClickable(false);
            this.loader.activity.addButton.setBackgroundColor(Color.parseColor("#BDBDBD"));
        }
        else {
            this.loader.activity.addButton.setClickable(true);
            this.loader.activity.addButton.setBackgroundResource(R.color.whitecolor);
            this.loader.activity.emptyText.setVisibility(View.INVISIBLE);
            this.loader.activity.gameListView.setVisibility(View.VISIBLE);
            this.loader.activity.selectAllBox.setVisibility(View.VISIBLE);
        }
        this.loader.activity.adapter = new GameBoosterAdapter(this.loader.activity, this.loader.activity.gameList, true, this.loader.activity.selectAllBox);
        this.loader.activity.gameListView.setAdapter(this.loader.activity.adapter);
    }
}

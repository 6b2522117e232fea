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
        // Exactly one entry shows the "no more games" state; any other size, including zero, shows
        // the list.
        if (this.loader.fragment.gameList.size() == 1) {
            this.loader.fragment.emptyText.setText(this.loader.fragment.getResources().getString(R.string.nomoregame));
            this.loader.fragment.emptyText.setVisibility(View.VISIBLE);
            this.loader.fragment.gameRecycler.setVisibility(View.INVISIBLE);
            this.loader.fragment.footerView.setVisibility(View.INVISIBLE);
            this.loader.fragment.addButton.setClickable(false);
            // The grey background marks the add button as disabled.
            this.loader.fragment.addButton.setBackgroundColor(Color.parseColor("#BDBDBD"));
        }
        else {
            this.loader.fragment.addButton.setClickable(true);
            this.loader.fragment.addButton.setBackgroundResource(R.color.whitecolor);
            this.loader.fragment.emptyText.setVisibility(View.INVISIBLE);
            this.loader.fragment.gameRecycler.setVisibility(View.VISIBLE);
            this.loader.fragment.footerView.setVisibility(View.VISIBLE);
        }
        // A new adapter is created on every run rather than updating the old one.
        this.loader.fragment.adapter = new GameBoosterAdapter(this.loader.fragment, this.loader.fragment.gameList, true, this.loader.fragment.footerView);
        this.loader.fragment.gameRecycler.setAdapter(this.loader.fragment.adapter);
    }
}

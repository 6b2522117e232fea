/*
 * On a tap outside picker mode, it first checks that the game's package is still available. If so,
 * it marks the cached entry at the row's position through applyItemSelection and saves the list
 * under "GameForBoost". It then opens GameAnimationActivity with the package and display names,
 * using a fade transition. If the package is gone, a toast says so and nothing is saved.
 */
package com.android.systemoptimizer.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.core.SystemHelper;
import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.android.systemoptimizer.wrapper.FileItem;
import com.dalsafen.widget.GameAnimationActivity;

/**
 * On clicking a game item while the list is not in selection mode.
 */
class GameStartListener implements View.OnClickListener {
	final GameBoosterAdapter adapter;
	private final FileItem app;
	private final int position;

	GameStartListener(final GameBoosterAdapter adapter, final FileItem app, int position) {
		this.adapter = adapter;
		this.app = app;
		this.position=position;
	}

	@Override
	public void onClick(View v) {
		if(!adapter.selectMode){
			if(SystemOptimizerUtils.isAppAvailable(app.getPath(),adapter.context)) {
				// Availability is checked on the bound item, but the selection, save and extras
				// use scanCache.fileItems at the same position, so both must be the same game.
				SystemOptimizerUtils.applyItemSelection(1,adapter.scanCache.fileItems.get(position),adapter.scanCache);
				SystemHelper.saveObject(adapter.context, "GameForBoost", adapter.scanCache.fileItems);
				Intent intent = new Intent(adapter.context,GameAnimationActivity.class);
				intent.putExtra("pkgname", adapter.scanCache.fileItems.get(position).path);
				intent.putExtra("appname", adapter.scanCache.fileItems.get(position).name);
				adapter.context.startActivity(intent);
				((Activity)adapter.context).overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			} else{
				// The toast uses a string resource id directly.
				Toast.makeText(adapter.context, R.string.gamenomore, Toast.LENGTH_SHORT).show();
			}

		}
	}
}

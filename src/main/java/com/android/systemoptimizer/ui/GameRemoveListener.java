/*
 * Outside picker mode, removes the game at the row's position from the shared cache list and saves
 * that list under the key "GameForBoost". It shows the empty view when nothing remains, then
 * refreshes the list.
 */
package com.android.systemoptimizer.ui;

import android.view.View;

import com.android.systemoptimizer.core.SystemHelper;

/** * On clicking the remove button of a game item. */
class GameRemoveListener implements View.OnClickListener {
	final GameBoosterAdapter adapter;
	private final int position;
	GameRemoveListener(final GameBoosterAdapter adapter, int position) {
		this.adapter = adapter;
		this.position=position;
	}
	@Override
	public void onClick(View v) {
		if(!adapter.selectMode){
			// The position indexes scanCache.fileItems, so rows must line up with that list.
			adapter.scanCache.fileItems.remove(position);
			SystemHelper.saveObject(adapter.context, "GameForBoost", adapter.scanCache.fileItems);
			if (adapter.scanCache.fileItems.size()==0)
				adapter.emptyView.setVisibility(View.VISIBLE);
			adapter.notifyDataSetChanged();
		}
	}	
}

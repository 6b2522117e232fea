/*
 * Builds the game grid on every resume from the list saved under "GameForBoost". One most played,
 * one last played and one last added game are ranked ahead of the rest. A tap launches the game
 * through GameAnimationActivity and saves the updated list. The list lives in ScanCache.fileItems,
 * so loading, the launch count in applyItemSelection and saving all work on that one shared
 * object.
 */
package com.dalsafen.systemoptimizer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.core.SystemHelper;
import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.android.systemoptimizer.wrapper.FileItem;
import com.android.systemoptimizer.wrapper.ScanCache;
import com.dalsafen.widget.GameAnimationActivity;
import com.dalsafen.widget.GameListAdapter;

import java.util.ArrayList;

/**
 * Popup from the game widget: a grid of the saved games, the most played, the last played and the
 * last added first (with their badges), then an "add game" cell. A tap boosts and launches a game.
 */
public class PopUpGameActivity extends Activity implements AdapterView.OnItemClickListener {
	GridView gameGrid;
	GameListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popup_game_grid);
		setTitle(R.string.game_booster_title);
		gameGrid = (GridView) findViewById(R.id.gamegrid);
		gameGrid.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded in onResume, so a return from AddMoreGamesActivity shows the saved list again.
		loadGames();
	}

	void loadGames() {
		ScanCache scanCache = ScanCache.getInstance();
		try {
			// On any failure the exception is dropped and fileItems keeps its previous value.
			scanCache.fileItems = (ArrayList<FileItem>) SystemHelper.loadObject("GameForBoost", this);
		} catch (Throwable t) {
		}
		ArrayList<FileItem> saved = scanCache.fileItems;
		// applyItemSelection counts the launches and marks the last one selected; games are added
		// at the end.
		int mostPlayed = -1, lastPlayed = -1, recentAdded = saved.size() - 1;
		for (int i = 0; i < saved.size(); i++) {
			saved.get(i).setLocked(false);
			saved.get(i).setIgnored(false);
			// The comparison is strictly greater, so among equal counts the first game wins, and a
			// count of 0 never ranks.
			if (saved.get(i).getCount() > 0 && (mostPlayed == -1 || saved.get(i).getCount() > saved.get(mostPlayed).getCount()))
				mostPlayed = i;
			if (saved.get(i).isSelected())
				lastPlayed = i;
		}
		// A game that is both most and last played gets only the most-played slot.
		if (lastPlayed == mostPlayed)
			lastPlayed = -1;
		// Example: counts [0, 3, 5, 2] with index 3 last played give mostPlayed 2 and lastPlayed
		// 3. recentAdded is also 3, so it collides and becomes -1, and the grid shows items 2, 3,
		// 0, 1.
		if (recentAdded == mostPlayed || recentAdded == lastPlayed)
			recentAdded = -1;
		ArrayList<FileItem> games = new ArrayList<FileItem>();
		for (int i : new int[]{mostPlayed, lastPlayed, recentAdded})
			if (i != -1)
				games.add(saved.get(i));
		for (int i = 0; i < saved.size(); i++)
			if (i != mostPlayed && i != lastPlayed && i != recentAdded)
				games.add(saved.get(i));
		// The adapter needs a non-empty list; with no games only the "add game" cell is shown.
		if (games.isEmpty())
			games.add(new FileItem(getString(R.string.add_game), getString(R.string.add_game)));
		// The three indexes refer to positions in saved, not in games.
		adapter = new GameListAdapter(this, games, mostPlayed, lastPlayed, recentAdded);
		gameGrid.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FileItem game = adapter.getItemAt(position);
		// The add-game cell is recognised by its path being the add_game string.
		if (game.getPath().equals(getString(R.string.add_game))) {
			startActivity(new Intent(this, AddMoreGamesActivity.class));
		} else if (SystemOptimizerUtils.isAppAvailable(game.getPath(), this)) {
			SystemOptimizerUtils.applyItemSelection(1, game, ScanCache.getInstance());
			// Saved at once, so the new count and selection rank the grid on the next load.
			SystemHelper.saveObject(this, "GameForBoost", ScanCache.getInstance().fileItems);
			Intent intent = new Intent(this, GameAnimationActivity.class);
			intent.putExtra("pkgname", game.path);
			intent.putExtra("appname", game.name);
			startActivity(intent);
		} else {
			Toast.makeText(this, R.string.gamenomore, Toast.LENGTH_SHORT).show();
			// Returns before finish, so the popup stays open after the toast.
			return;
		}
		finish();
	}
}

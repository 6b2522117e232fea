/*
 * Lists the games saved under "GameForBoost" through a GameBoosterAdapter bound to ScanCache's
 * shared fileItems list. On the first-time path it registers GameBoosterReceiver and starts
 * GameService, and the receiver's broadcast runs loadGames again. loadGames also runs on every
 * onResume, so games added in AddMoreGamesActivity appear on return. The receiver exists only on
 * the first-time path, which is why onDestroy checks it for null.
 */
package com.dalsafen.systemoptimizer;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.core.SystemHelper;
import com.android.systemoptimizer.ui.GameBoosterAdapter;
import com.android.systemoptimizer.util.AppPreferences;
import com.android.systemoptimizer.wrapper.FileItem;
import com.android.systemoptimizer.wrapper.ScanCache;
import com.dalsafen.backgroundservices.GameService;

import java.util.ArrayList;

/**
 * The game booster screen: the saved games ("GameForBoost"); a tap boosts and launches a game,
 * the cross removes it. On first use GameService looks for installed games.
 */
public class GameBoosterActivity extends Activity implements View.OnClickListener {
	ListView gameList;
	TextView emptyText;
	GameBoosterAdapter adapter;
	GameBoosterReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_booster);
		setTitle(R.string.game_booster_title);
		gameList = (ListView) findViewById(R.id.gamelist);
		emptyText = (TextView) findViewById(R.id.emptytext);
		findViewById(R.id.addgames).setOnClickListener(this);
		try {
			// Any failure, such as no saved file or an object of the wrong class, is swallowed and
			// leaves fileItems as it was. The cast checks only that the object is an ArrayList,
			// not what its items are.
			ScanCache.getInstance().fileItems = (ArrayList<FileItem>) SystemHelper.loadObject("GameForBoost", this);
		} catch (Throwable t) {
		}
		// GameService answers over the local broadcast manager once it has looked for games.
		if (new AppPreferences(this).isFirstTimeGameCall()) {
			receiver = new GameBoosterReceiver(this);
			LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("com.dalsafen.GameBROADCAST"));
			startService(new Intent(this, GameService.class));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadGames();
	}

	/** Shows ScanCache.fileItems itself, which GameStartListener and GameRemoveListener rely on. */
	void loadGames() {
		// A new adapter is built on each call around the current shared list, and it also receives
		// emptyText.
		adapter = new GameBoosterAdapter(this, ScanCache.getInstance().fileItems, false, emptyText);
		gameList.setAdapter(adapter);
		// With no saved games, the empty text shows in place of the list.
		emptyText.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		startActivity(new Intent(this, AddMoreGamesActivity.class));
	}

	@Override
	protected void onDestroy() {
		if (receiver != null)
			LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
		super.onDestroy();
	}
}

/*
 * On creation, registers for the "com.dalsafen.GameBROADCAST" local broadcast and starts
 * GameListLoader on a new thread. The loader fills gameList and adapter; until then, onClick
 * ignores every click. Select all writes the box state into each item's hidden field. Add asks the
 * adapter to move the checked items, and only on success saves ScanCache's fileItems under
 * "GameForBoost" and closes.
 */
package com.dalsafen.systemoptimizer;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.core.SystemHelper;
import com.android.systemoptimizer.ui.GameBoosterAdapter;
import com.android.systemoptimizer.wrapper.FileItem;
import com.android.systemoptimizer.wrapper.ScanCache;

import java.util.List;

/**
 * Lists the non-system apps not yet in the game list, with check boxes and select all; Add puts
 * the checked ones in the game list and saves it.
 */
public class AddMoreGamesActivity extends Activity implements View.OnClickListener {
	List<FileItem> gameList;
	TextView emptyText;
	ListView gameListView;
	CheckBox selectAllBox;
	View addButton;
	GameBoosterAdapter adapter;
	AddMoreGamesReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_more_games);
		setTitle(R.string.game_add_more);
		gameListView = (ListView) findViewById(R.id.gamelist);
		emptyText = (TextView) findViewById(R.id.emptytext);
		selectAllBox = (CheckBox) findViewById(R.id.selectall);
		addButton = findViewById(R.id.addbutton);
		selectAllBox.setOnClickListener(this);
		addButton.setOnClickListener(this);
		// Games that GameService finds meanwhile leave this list.
		receiver = new AddMoreGamesReceiver(this);
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("com.dalsafen.GameBROADCAST"));
		loadGames();
	}

	void loadGames() {
		new Thread(new GameListLoader(this)).start();
	}

	@Override
	public void onClick(View v) {
		if (adapter == null)
			return;
		if (v == selectAllBox) {
			// The hidden field serves as each row's checked state.
			for (FileItem item : gameList)
				item.hidden = selectAllBox.isChecked();
			adapter.notifyDataSetChanged();
		} else if (adapter.addSelectedGames(this)) {
			SystemHelper.saveObject(this, "GameForBoost", ScanCache.getInstance().fileItems);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
		super.onDestroy();
	}
}

/*
 * Shows games in one of two modes. With selectMode true it is a picker: each row has a check box
 * that marks the item's hidden field. Otherwise it is the saved boost list: tapping a row starts a
 * boost, and a button removes the game. Both constructors drop unavailable packages, and this app
 * itself, before anything is shown. scanCache is a static field, reset from ScanCache.getInstance
 * on each construction and read by the row listeners. addSelectedGames copies checked items into
 * scanCache.fileItems.
 */
package com.android.systemoptimizer.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.android.systemoptimizer.wrapper.FileItem;
import com.android.systemoptimizer.wrapper.ScanCache;

import java.util.List;

public class GameBoosterAdapter extends ArrayAdapter{
	/*** The games shown in this list.    */
	public List<FileItem> items;
	/**
	 * Static, so every instance and listener shares the one reference set by the most recent
	 * constructor.
	 */
	static ScanCache scanCache;
	private LayoutInflater inflater;
	long selectedCount=0;
	boolean selectMode;
	TextView emptyView;
	Context context;
	CheckBox selectAll;
	@Override
	public Object getItem(int position) {
		return getAppAt(position);
	}
	/**
	 * This form supplies the empty view that removal shows; selectAll stays null here.
	 */
	public GameBoosterAdapter(Context context, List<FileItem> items, boolean selectMode, TextView emptyView) {
		super(context, 0, items);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
		this.context = context;
		scanCache = ScanCache.getInstance();
		this.selectMode = selectMode;
		this.emptyView = emptyView;
		removeUninstalled();
	}

	/**
	 * This form supplies the select-all box that GameCheckListener keeps in step; emptyView stays
	 * null here.
	 */
	public GameBoosterAdapter(Context context, List<FileItem> items, boolean selectMode, CheckBox selectAll) {
		super(context, 0, items);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
		this.context = context;
		scanCache = ScanCache.getInstance();
		this.selectMode = selectMode;
		this.selectAll = selectAll;
		removeUninstalled();
	}
	@Override
	public int getCount() {
		// The count comes straight from items, so it reflects rows removed by removeUninstalled.
		return items.size( );
	}


	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final FileItem object = getAppAt(position);
		if(convertView==null)
			convertView = inflater.inflate(R.layout.game_booster_listing, null);
		LinearLayout gamelayout = (LinearLayout) convertView.findViewById(R.id.gamelayout); 
		TextView app_name = (TextView)convertView.findViewById(R.id.app_name);
		TextView size_date = (TextView)convertView.findViewById(R.id.size_date);
		ImageView app_icon = (ImageView)convertView.findViewById(R.id.app_icon);
		ImageButton removegame = (ImageButton)convertView.findViewById(R.id.removegame);
		CheckBox addgame_chkbox = (CheckBox)convertView.findViewById(R.id.addgame_chkbox);
		// In picker mode the remove button is hidden and the check box is shown.
		if (selectMode){
			removegame.setVisibility(View.GONE);
			addgame_chkbox.setVisibility(View.VISIBLE);
		}
		app_name.setText(object.name);
		// Outside picker mode the second line shows a grey tap-to-boost hint; in picker mode it
		// shows md5 and extension joined with " | ".
		if (!selectMode){
			size_date.setText(context.getResources().getString(R.string.taptoboost));
			size_date.setTextColor(Color.GRAY);
		}
		else
			size_date.setText(object.md5 + " | " + object.extension);
		try {
			app_icon.setImageDrawable(SystemOptimizerUtils.getAppIcon(context, object.path));
		} catch (PackageManager.NameNotFoundException e) { 
			app_icon.setImageResource(R.drawable.ic_launcher);
		}

		// The box is set from hidden before its listener goes on, so a recycled view shows this
		// item's mark.
		addgame_chkbox.setChecked(items.get(position).hidden);
		addgame_chkbox.setOnClickListener(new GameCheckListener(this,position));
		// Every bind replays the slide-in animation, including rows reused while scrolling.
		convertView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_left_in ));
		// Outside picker mode, GameStartListener and GameRemoveListener index scanCache.fileItems
		// by this position, so rows must line up with that list.
		gamelayout.setOnClickListener(new GameStartListener(this,object,position));
		removegame.setOnClickListener(new GameRemoveListener(this,position));
		return convertView;
	}

	/**
	 * Appends every checked item to scanCache.fileItems and reports success by comparing its size
	 * before and after. With 5 cached and 2 checked, the size goes to 7 and it returns true. With
	 * none checked, it shows a toast and returns false. An empty items list instead finishes the
	 * hosting activity, so context must be an Activity.
	 */
	public boolean addSelectedGames(Context context) {
		if (items.size()>0){
			int prev_items=scanCache.fileItems.size();
			for (int i=0;i<items.size();i++){
				if (items.get(i).hidden)
					scanCache.fileItems.add(items.get(i));
			}
			if (prev_items==scanCache.fileItems.size()){
				Toast.makeText(context, context.getResources().getString(R.string.no_game_select), Toast.LENGTH_SHORT).show();
				return false;
			}
			else{
				return true;
			}				
		}
		else{
			((Activity)context).finish();
			return false;
		}

	}

	/** Returns the item at the given position in the list.*/
	public FileItem getAppAt(int position){
		return items.get(position);
	}

	/** Drops games that are no longer installed, and this app itself. */
	void removeUninstalled(){
		// When an item is removed, i steps back and N shrinks so the next item, now at the same
		// index, is checked too. For [a, b, c] with b gone: at i=1, b is removed, i returns to 1,
		// c is checked there, and the loop ends at N=2.
		int N = items.size(); // number of rows
		for(int i=0; i<N; i++){
			if(!(SystemOptimizerUtils.isAppAvailable(items.get(i).getPath(),context))||(items.get(i).getPath().equals(context.getApplicationContext().getPackageName()))){
				items.remove(i);
				i--; /** backtrack index after deleting*/
				N = N-1; /** maintain the real length*/
			}
		}
	}
	/**
	 * Recounts from scratch on every call and also leaves the result in selectedCount.
	 */
	long countSelected(){
		selectedCount=0;
		for (int i=0;i<items.size();i++){
			if (items.get(i).hidden==true)
				selectedCount++;
		}
		return selectedCount;
	}
}

/*
 * Grid adapter for game entries held as FileItem objects, where a path is a package name. The
 * constructor appends an add-game entry if the list does not already end with one. It then flags
 * the first slots, and getView turns those flags into badges: locked for most played, selected for
 * last played, ignored for recently added. Each cell shows the name plus the app icon, the
 * add-game drawable, or the launcher icon when the package is unknown.
 */
package com.dalsafen.widget;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.android.systemoptimizer.wrapper.FileItem;

import java.util.ArrayList;

public class GameListAdapter extends ArrayAdapter {
	private LayoutInflater inflater;
	ArrayList<FileItem> items;
	private Context context;
	ArrayList<Integer> positions=new ArrayList<Integer>();
	boolean hasMostPlayed=false,hasLastPlayed=false,hasRecentAdded=false;
	
	@Override
	public Object getItem(int position) {
		return getItemAt(position);

	}
	
	
	/**
	 * The three positions are only compared with -1; their values are never used as indexes. items
	 * must not be empty, since its last element is read, and the caller's list is changed in
	 * place.
	 */
	public GameListAdapter(Context context, ArrayList<FileItem> items,int mostPlayedPosition,int lastPlayedPosition,int recentAddedPosition) {
		super(context, 0, items);
		this.context = context;
		this.inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		this.items=items;
		
		// The "add game" entry always ends the list
		if(!items.get(items.size()-1).getPath().equals(context.getResources().getString(R.string.add_game)))
		{
			this.items.add(new FileItem( this.context.getResources().getString(R.string.add_game), this.context.getResources().getString(R.string.add_game)));
		}
		// Categories take slots in the order most played, last played, recently added. For
		// example, with all three present, item 0 is locked, item 1 selected and item 2 ignored.
		if(mostPlayedPosition!=-1)
		{
			this.items.get(0).setLocked(true);
			if(lastPlayedPosition!=-1)
			{
				this.items.get(1).setSelected(true);
				this.items.get(1).setLocked(false);
				if(recentAddedPosition!=-1)
				{
					this.items.get(2).setIgnored(true);
				}
			}
			else
			{
				if(recentAddedPosition!=-1)
				{
					this.items.get(1).setIgnored(true);
				}
			}
		}
		else
		{
			// Without a most-played entry, last played takes index 0 and recently added index 1.
			if(lastPlayedPosition!=-1)
			{
				this.items.get(0).setSelected(true);
				this.items.get(1).setLocked(false);
				if(recentAddedPosition!=-1)
				{
					this.items.get(1).setIgnored(true);
				}
				
			}
			else
			{
				if(recentAddedPosition!=-1)
				{
					this.items.get(0).setIgnored(true);
				}
			}
			
			
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}
	
	  

	public FileItem getItemAt(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;

		final ViewHolder holder;

		// Recycled cells reuse the ViewHolder stored in their tag, which saves the findViewById
		// calls.
		if (convertView == null) {

			holder = new ViewHolder(this);
           
			view = inflater.inflate(R.layout.grid_single, null);

			holder.label = (TextView) view.findViewById(R.id.grid_text);
			holder.icon = (ImageView) view.findViewById(R.id.grid_image);
			holder.badge=(ImageView)view.findViewById(R.id.impapp);

			view.setTag(holder);

		} else {

			view = convertView;
			holder = (ViewHolder) view.getTag();

		}
		// Both views take the row position as their id, so the id changes whenever a recycled cell
		// is reused.
		holder.label.setId(position);
		holder.icon.setId(position);

		holder.label.setText(items.get(position).getName());
		try {
			if(items.get(position).getPath().equals(context.getResources().getString(R.string.add_game)))
			{
				holder.icon.setImageResource(R.drawable.add_game);

			}
			else
			{
			Drawable drawable = SystemOptimizerUtils.getAppIcon(context,	items.get(position).getPath());
			holder.icon.setImageDrawable(drawable);
			}

		} catch (PackageManager.NameNotFoundException e) {
			holder.icon.setImageResource(R.drawable.ic_launcher);
		}
		// Badges appear only in the first three cells. Flags are checked in the order locked,
		// selected, ignored, so the first one set wins.
		if(position==0||position==1||position==2)
		{
          if(items.get(position).isLocked())
          {
        	  holder.badge.setVisibility(View.VISIBLE);
        	  holder.badge.setImageResource(R.drawable.most_played);
          }
          else if(items.get(position).isSelected())
          {
        	  holder.badge.setVisibility(View.VISIBLE);
        	  holder.badge.setImageResource(R.drawable.last_played);
          }
          else if(items.get(position).isIgnored())
          {
        	  holder.badge.setVisibility(View.VISIBLE);
        	  holder.badge.setImageResource(R.drawable.recent_added);
          }else
          {
        	  holder.badge.setVisibility(View.GONE);
          }
		}
		else
		{
			holder.badge.setVisibility(View.GONE);
		}
		

		return view;
	}

	
}

/*
 * Adapts a list of DuplicateGroup entries into rows that show the group's hash, its file count and
 * total size, a three-state check button and a folder icon. The check state comes from the group's
 * count field: 0 shows check_ok_h, 1 shows check_middle and 2 shows check_notok_h. A click on the
 * check goes to JunkCheckClickListener. That listener calls setCategoryChecked, which sets
 * selected on every file of the group, copies the file list into JunkCategoryList.junkCategories
 * at the same position, and redraws the rows. The two lists must line up by index.
 */
package com.android.systemoptimizer.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.android.systemoptimizer.wrapper.DuplicateGroup;
import com.android.systemoptimizer.wrapper.FileEntry;
import com.dalsafen.systemoptimizer.JunkCategoryList;

import java.util.ArrayList;
import java.util.List;

public class JunkCategoryAdapter extends ArrayAdapter
{
	public  List<DuplicateGroup> categories;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * An adapter-wide counter, not a per-row one: it advances on every getView call.
	 */
	int folderColorIndex = 0;
	String  headerPrefix;
	public static PopupWindow popupWindow;
	//constructor for category adapter
	public JunkCategoryAdapter(Context context, List<DuplicateGroup> categories, String headerPrefix) 
	{
		super(context, 0, categories);
		this.inflater = ((LayoutInflater)context.
				getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		this.categories = categories;
		this.context = context;
		this.headerPrefix = headerPrefix;
	}
	
	public Object getItem (int position)
	{
		return getCategory(position);
	}
	/* (non-Javadoc)
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	public View getView (int position, View convertView, ViewGroup parent)
	{
		DuplicateGroup category = getCategory(position);
		View row;
		if (convertView == null)
		{
			row = this.inflater.inflate(R.layout.junk_category_item, null);
		}
		else
		{
			row = convertView;
		}
		ImageButton check = (ImageButton) row.findViewById(R.id.check);
		TextView fileName = (TextView) row.findViewById(R.id.file_name);
		TextView fileSize = (TextView) row.findViewById(R.id.file_size);
		ImageView iconImage = (ImageView) row.findViewById(R.id.icon_img);
		// The group's hash is what the name field shows.
		fileName.setText(category.hash);

		// A group of zero or one file uses the singular string. Both templates carry two
		// placeholder tokens that are turned into %s and filled with the file count and the
		// formatted total size; for example 3 files give "3" and formatFileSize(totalSize).
		if (category.files.size() <= 1) 
		{
			fileSize.setText(String
					.format(context.getResources()
							.getString(R.string.deletenow_singlefile)
							.replace("NUMBER_OF_FILES_DO_NOT_TRANSLATE", "%s")
							.replace("SELECTED_FILELENGTH_DO_NOT_TRANSLATE",
									"%s"),
							category.files.size() + "",
							SystemOptimizerUtils
									.formatFileSize(category.totalSize)));
			}
		else
		{
			fileSize.setText(String
					.format(context.getResources()
							.getString(R.string.deletenow)
							.replace("NUMBER_OF_FILES_DO_NOT_TRANSLATE", "%s")
							.replace("SELECTED_FILELENGTH_DO_NOT_TRANSLATE",
									"%s"), category.files.size() + "",
							SystemOptimizerUtils
									.formatFileSize(category.totalSize)));
		}
		
		// A count outside 0 to 2 leaves the icon untouched, so a recycled row keeps whatever icon
		// it showed before.
		if(category.count == 0)
		{
			setCheckIcon(0, check);
		}
		else if(category.count == 1)
		{
			setCheckIcon(1,check);
		}
		else if(category.count == 2)
		{
			setCheckIcon(2, check);
		}
		// Colors follow draw order rather than position: yellow, blue, green, orange, purple, red,
		// then on the seventh call the counter resets and green is shown. The cycle is therefore
		// seven rows long, and a row may change color when it is redrawn.
		setFolderIcon(iconImage);

		// Rebound on each bind, so the recycled button refers to this row's position and group.
		check.setOnClickListener(new JunkCheckClickListener(this, position,category));
		
		
		return row;
	}
	/**
	 * Gets the category.
	 *
	 * @param position the position
	 * @return the category
	 */
	public DuplicateGroup getCategory(int position)
	{
		return categories.get(position);
	}
	
	@Override
	public boolean hasStableIds() {
		return true;
	}
	
	private void setFolderIcon(ImageView iconImage)
	{
		if( folderColorIndex < 6)
		{
		switch(folderColorIndex)
		{
		case 0:
			iconImage.setImageResource(R.drawable.folder_yellow);folderColorIndex ++;
			break;
		case 1:
			iconImage.setImageResource(R.drawable.folder_blue);folderColorIndex++;
			break;
		case 2:
			iconImage.setImageResource(R.drawable.folder_green);folderColorIndex++;
			break;
		case 3:
			iconImage.setImageResource(R.drawable.folder_orange);folderColorIndex++;
			break;
		case 4:
			iconImage.setImageResource(R.drawable.folder_purple);folderColorIndex++;
			break;
		case 5:
			iconImage.setImageResource(R.drawable.folder_red);folderColorIndex++;
			break;
		}
		}
		else
		{
			folderColorIndex =0;
			iconImage.setImageResource(R.drawable.folder_green);
		}
	}
	
	private void setCheckIcon(int state, ImageButton btn)
	{
		switch(state)
		{
		case(0):
			btn.setImageDrawable(context.getResources().getDrawable(R.drawable.check_ok_h));
			break;
		case(1) :	
			btn.setImageDrawable(context.getResources().getDrawable(R.drawable.check_middle));
			break;
		case(2) :
		{
			btn.setImageDrawable(context.getResources().getDrawable(R.drawable.check_notok_h));
		}
			break;		
		}
	}
	/**
	 * Sets the category checked.
	 *
	 * @param position the position
	 * @param check the check
	 */
	public void setCategoryChecked(int position, boolean check) 
	{
		// The group's own file list is changed in place, so the selected flags change on the same
		// FileEntry objects the group holds.
		ArrayList<FileEntry> entries = categories.get(position).files;
		for (int i = 0; i < entries.size(); ++i) 
		{
			entries.get(i).selected = check;
		}
		// position must also be valid in JunkCategoryList.junkCategories, otherwise get throws
		// IndexOutOfBoundsException.
		JunkCategoryList.junkCategories.get(position).files = entries;
		// Redraws every row, which also advances the shared folder color counter.
		notifyDataSetChanged();
	}
}

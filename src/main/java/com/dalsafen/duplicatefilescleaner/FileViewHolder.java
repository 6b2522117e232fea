/*
 * Holds the views of one row in the duplicate file list, found once by resource id in the
 * constructor so that binding code can reach them directly; it also keeps the owning adapter.
 */
package com.dalsafen.duplicatefilescleaner;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import avee.app.android.cleaner.R;

public class FileViewHolder extends RecyclerView.ViewHolder {
	
	final FileListAdapter adapter;
	protected TextView fileName;
	protected TextView fileSize;
	protected TextView filePath;
	protected ImageView thumbnail;
	CheckBox checkBox;
	LinearLayout detailLayout;
	
	public FileViewHolder(final FileListAdapter adapter, View itemView) {
		
		super(itemView);
		
		this.adapter = adapter;
		
		// Each lookup is cast to a fixed widget type, so the row layout must hold all six ids as
		// these widget types.
		detailLayout=(LinearLayout)itemView.findViewById(R.id.file_detaillayout);
		fileName = (TextView) itemView.findViewById(R.id.filename);
		filePath = (TextView) itemView.findViewById(R.id.filepath);
		fileSize = (TextView) itemView.findViewById(R.id.filesize);
		thumbnail = (ImageView) itemView.findViewById(R.id.img);
		checkBox = (CheckBox) itemView.findViewById(R.id.chkbox);
	}
}

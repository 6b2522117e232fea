/*
 * Checkbox handler that toggles one row's selection. Unchecking always succeeds. Checking is
 * allowed only while the item's group is partially checked; otherwise the box is reset and a toast
 * explains why. Allowed changes notify the adapter's listener, and the adapter view is refreshed
 * on every click.
 */
package com.dalsafen.duplicatefilescleaner;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import avee.app.android.cleaner.R;

class SelectItemClickListener implements View.OnClickListener {
	
	final FileListAdapter adapter;
	private final FileItem item;
	private final int position;
	private final Context context;
	
	SelectItemClickListener(final FileListAdapter adapter, final FileItem item, final int position, final Context context) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
		this.context = context;
	}
	
	@Override
	public void onClick(final View v) {
		CheckBox cb = (CheckBox) v;
		if (item.getSelected()) {
			cb.setChecked(false);
			item.setSelected(false);
			adapter.listener.onSelectionChanged(false, position);
		} else {
			if (adapter.isGroupPartiallyChecked(item.getGroupId())) {
				cb.setChecked(true);
				item.setSelected(true);
				adapter.listener.onSelectionChanged(true, position);
			} else {
				cb.setChecked(false);
				item.setSelected(false);
				Toast.makeText(context, context.getResources().getString(R.string.notwholegroup), Toast.LENGTH_SHORT).show();
			}
		}
		adapter.refreshView();
	}
}

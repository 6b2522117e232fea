/*
 * Long-press handler built per row with that row's FileItem, so each listener shares the file it
 * was created for.
 */
package com.dalsafen.duplicatefilescleaner;

import android.view.View;

class RowLongClickListener implements View.OnLongClickListener {

	final FileListAdapter adapter;
	private final FileItem item;

	RowLongClickListener(final FileListAdapter adapter, final FileItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public boolean onLongClick(final View v) {
		// A long press shares the row's file.
		adapter.shareFile(item);
		// Returning true consumes the press, so no ordinary click follows it.
		return true;
	}
}

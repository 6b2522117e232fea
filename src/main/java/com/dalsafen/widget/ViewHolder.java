/*
 * Caches one grid cell's label, icon and badge views for reuse through the view's tag.
 */
package com.dalsafen.widget;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	TextView label;
	ImageView icon,badge;
	final GameListAdapter adapter;

	ViewHolder(GameListAdapter adapter) {
		this.adapter = adapter;
	}

}

/*
 * Handles a row tap by passing the position and label it captured, together with the adapter's
 * context, to AppListAdapter.onItemClick.
 */
package com.dalsafen.systemoptimizer;

import android.view.View;

/**
 * HibernateRowClickListener will be fired whenever list item will be clicked.
 */

class HibernateRowClickListener implements View.OnClickListener
{

	final AppListAdapter adapter;
	private final int position;
	private final String label;
	/**
	 * Fixes position and label at bind time and forwards them to onItemClick with the adapter's
	 * context.
	 */
	HibernateRowClickListener(AppListAdapter mAppAdapter, int mPosition,String mLabel) {
		this.adapter = mAppAdapter;
		this.position = mPosition;
		this.label = mLabel;
	}
	@Override
	public void onClick(View view) {
		adapter.onItemClick(adapter.context,position,label);
	}



}

/*
 * Writes a game row's check box state into the item's hidden field, then ticks select-all only
 * when every item is checked. Without a select-all box, as with the emptyView constructor, the
 * exception is caught and printed, and the hidden update still stands.
 */
package com.android.systemoptimizer.ui;

import android.view.View;
import android.widget.CheckBox;

/** * On clicking the check box of a game item. */
class GameCheckListener implements View.OnClickListener{
	final GameBoosterAdapter adapter;
	private final int position;
	GameCheckListener(final GameBoosterAdapter adapter, int position) {
		this.adapter = adapter;
		this.position=position;
	}
	@Override
	public void onClick(View v) {
		CheckBox chkbox=(CheckBox)v;
		if (chkbox.isChecked()){
			adapter.items.get(position).hidden=true;
		}
		else{
			adapter.items.get(position).hidden=false;
		}
		try{
			if (adapter.countSelected()==adapter.items.size())
				adapter.selectAll.setChecked(true);
			else
				adapter.selectAll.setChecked(false);
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}	
}

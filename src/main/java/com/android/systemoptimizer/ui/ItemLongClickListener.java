/*
 * Handles a long press on a grid checkbox: it sets selectionMode and toggles the pressed item even
 * when nothing is selected yet, a case that a tap would treat as opening the slideshow. The total,
 * select-all, label and selectionListener updates then match a tap's selection branch.
 */
package com.android.systemoptimizer.ui;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.CheckBox;

import avee.app.android.cleaner.R;

class ItemLongClickListener implements View.OnLongClickListener {
	final GalleryAdapter owner;
	private final int position;
	private final ViewHolder holder;

	ItemLongClickListener(GalleryAdapter galleryAdapter, int position,
			ViewHolder viewHolder) {
		owner = galleryAdapter;
		this.position = position;
		holder = viewHolder;
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onLongClick(View v) {

		// Stays true; no method in these classes sets it back to false.
		owner.selectionMode = true;

		holder.checkBox.setBackground(owner.context.getResources().getDrawable(
				R.drawable.check_box));

		CheckBox cb = (CheckBox) v;
		// The checkbox id is the position set in getView.
		int id = cb.getId();

		// Toggles by the enabled flag and forces the box to match; the removal below uses
		// Integer.valueOf so it removes the value, not the element at that index.
		if (owner.items.get(id).enabled) {
			cb.setChecked(false);
			owner.items.get(id).enabled = false;
			// Like a tap, unchecking drops the position and checking adds it.
			owner.selectedPositions.remove(Integer.valueOf(position));
		} else {
			cb.setChecked(true);
			owner.items.get(id).enabled = true;
			owner.selectedPositions.add(position);
		}
		if (owner.updateSelection(owner.items) == owner.items.size()) {
			owner.selectAllBox.setChecked(true);
		} else {
			owner.selectAllBox.setChecked(false);
		}

		// 0 or 1 selected uses the singular string, more uses deletenow.
		if (owner.selectedCount <= 1) {
			owner.bottomLabel.setText(String.format(owner.context
					.getResources()
					.getString(R.string.deletenow_singlefile)
					.replace("NUMBER_OF_FILES_DO_NOT_TRANSLATE", "%s")
					.replace("SELECTED_FILELENGTH_DO_NOT_TRANSLATE", "%s"),
					owner.selectedCount + "",
					com.android.systemoptimizer.listeners.SystemOptimizerUtils
							.formatFileSize(owner.selectedSize)));
			owner.bottomLabelAlt.setText(String.format(owner.context
					.getResources()
					.getString(R.string.deletenow_singlefile)
					.replace("NUMBER_OF_FILES_DO_NOT_TRANSLATE", "%s")
					.replace("SELECTED_FILELENGTH_DO_NOT_TRANSLATE", "%s"),
					owner.selectedCount + "",
					com.android.systemoptimizer.listeners.SystemOptimizerUtils
							.formatFileSize(owner.selectedSize)));
		} else {

			owner.bottomLabel.setText(String.format(owner.context
					.getResources()
					.getString(R.string.deletenow)
					.replace("NUMBER_OF_FILES_DO_NOT_TRANSLATE", "%s")
					.replace("SELECTED_FILELENGTH_DO_NOT_TRANSLATE", "%s"),
					owner.selectedCount + "",
					com.android.systemoptimizer.listeners.SystemOptimizerUtils
							.formatFileSize(owner.selectedSize)));
			owner.bottomLabelAlt.setText(String.format(owner.context
					.getResources()
					.getString(R.string.deletenow)
					.replace("NUMBER_OF_FILES_DO_NOT_TRANSLATE", "%s")
					.replace("SELECTED_FILELENGTH_DO_NOT_TRANSLATE", "%s"),
					owner.selectedCount + "",
					com.android.systemoptimizer.listeners.SystemOptimizerUtils
							.formatFileSize(owner.selectedSize)));

		}

		// true only for exactly one enabled item.
		if (owner.countSelected(owner.items) == 1)
			owner.selectionListener.onResult(true);
		else
			owner.selectionListener.onResult(false);

		// Returning true consumes the long press, so the click listener does not also fire.
		return true;
	}

}

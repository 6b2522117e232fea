/*
 * Handles a tap on a grid checkbox for one position. It first syncs the select-all box, then opens
 * the slideshow at this position whenever no item is enabled. Otherwise it toggles the tapped
 * item's enabled flag and its selectedPositions entry, recomputes the totals, and rewrites both
 * bottom labels. It then reports to selectionListener whether exactly one item is selected.
 */
package com.android.systemoptimizer.ui;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.CheckBox;

import avee.app.android.cleaner.R;

class ItemClickListener implements View.OnClickListener {
	final GalleryAdapter owner;
	private final int position;
	private final ViewHolder holder;

	ItemClickListener(GalleryAdapter galleryAdapter, int position,
			ViewHolder viewHolder) {
		owner = galleryAdapter;
		this.position = position;
		holder = viewHolder;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {

		// Also refreshes selectedCount and selectedSize before the branch below.
		if (owner.updateSelection(owner.items) == owner.items.size()) {
			owner.selectAllBox.setChecked(true);
		} else {
			owner.selectAllBox.setChecked(false);
		}

		// With nothing selected, both this branch and the final else open the slideshow;
		// selectionMode only picks which of them runs.
		if (!owner.selectionMode && owner.countSelected(owner.items) == 0) {
			owner.showSlideShow(position, owner.context, owner.items);
			holder.checkBox.setBackground(null);
		} else if (owner.countSelected(owner.items) != 0) {

			holder.checkBox.setBackground(owner.context.getResources().getDrawable(
					R.drawable.check_box));

			CheckBox cb = (CheckBox) v;
			// getView sets the checkbox id to its position, so id and position name the same item.
			int id = cb.getId();

			// The toggle follows the enabled flag, not the checkbox state, and then forces the box
			// to match.
			if (owner.items.get(id).enabled) {
				cb.setChecked(false);
				owner.items.get(id).enabled = false;

				// Guarded so an absent position is skipped; remove(index) drops the first matching
				// entry.
				if (owner.selectedPositions.contains(position)) {
					int index = owner.selectedPositions.indexOf(position);
					owner.selectedPositions.remove(index);
				}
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

			// A count of 0 or 1 uses the singular string. Both placeholders become %s and take the
			// count and the formatted size; e.g. 3 files use deletenow.
			if(owner.selectedCount <= 1){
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
			
			}else{
			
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

			// true only when exactly one item is enabled.
			if (owner.countSelected(owner.items) == 1)
				owner.selectionListener.onResult(true);
			else
				owner.selectionListener.onResult(false);

		} else {
			owner.showSlideShow(position, owner.context, owner.items);
			holder.checkBox.setBackground(null);
		}
		
	}
}

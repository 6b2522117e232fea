/*
 * Cycles a junk group through its check states when its check button is clicked. It keeps
 * JunkCategoryList.selectedSize, the header size text and the header check box in step. From count
 * 0 or 1 the group goes to 2 with every file deselected; from 2 it goes to 0 with every file
 * selected.
 */
package com.android.systemoptimizer.ui;

import android.view.View;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.android.systemoptimizer.wrapper.DuplicateGroup;
import com.dalsafen.systemoptimizer.JunkCategoryList;

class JunkCheckClickListener implements View.OnClickListener
{
	private final DuplicateGroup category;
	private final int position;
	final JunkCategoryAdapter adapter;
	//constructor of junk check click listener
	JunkCheckClickListener(JunkCategoryAdapter adapter, int position, DuplicateGroup category) {
		this.adapter = adapter;
		this.position = position;
		this.category = category;

	}
	//on click
	@Override
	public void onClick(View view)
	{

		// Every file is selected first, and each branch below then sets its own final state. A
		// count outside 0 to 2 leaves the files selected with no change to the size.
		adapter.setCategoryChecked(position, true);
		if (category.count == 0)  
		{
			adapter.setCategoryChecked(position, false);
			category.count = 2;
			JunkCategoryList.selectedSize -= category.totalSize;

			JunkCategoryList.selectedSizeText
					.setText(adapter.headerPrefix
							+ SystemOptimizerUtils
									.formatFileSize(JunkCategoryList.selectedSize));
		}
		else if (category.count == 1) 
		{
			adapter.setCategoryChecked(position, false);
			category.count = 2;
			// From the middle state only size is subtracted, not totalSize. For example, with size
			// 200 and totalSize 500, selectedSize drops by 200.
			JunkCategoryList.selectedSize -= category.size;

			JunkCategoryList.selectedSizeText.setText(adapter.headerPrefix
					+ SystemOptimizerUtils.formatFileSize(JunkCategoryList.selectedSize));
		}
		else if (category.count == 2) 
		{
			adapter.setCategoryChecked(position, true);
			category.count = 0;
			JunkCategoryList.selectedSize += category.totalSize;

			JunkCategoryList.selectedSizeText
					.setText(adapter.headerPrefix
							+ SystemOptimizerUtils
									.formatFileSize(JunkCategoryList.selectedSize));
		}
		// To check header checkbox if all others list item checkboxes are checked.
		if (JunkCategoryList.isAllCategoriesChecked()) 
		{
			JunkCategoryList.headerCheckBox.setChecked(true);
		} 
		else 
		{
			JunkCategoryList.headerCheckBox.setChecked(false);
		}
	}

}

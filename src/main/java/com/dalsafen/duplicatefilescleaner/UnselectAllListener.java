/*
 * Button listener holding the fragment; a click clears every selection in the tab and refreshes
 * the list and menu.
 */
package com.dalsafen.duplicatefilescleaner;

import android.view.View;

class UnselectAllListener implements View.OnClickListener {
	final DuplicateFilesFragment fragment;
	UnselectAllListener(final DuplicateFilesFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(final View v) {
		// Forwards the click to the fragment; the clicked view is ignored.
		fragment.unselectAll();
	}
}

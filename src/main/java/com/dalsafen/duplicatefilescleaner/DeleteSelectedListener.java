/*
 * Connects a button in the duplicate-files screen to its fragment. The fragment stays reachable
 * for as long as the button keeps this listener.
 */
package com.dalsafen.duplicatefilescleaner;

import android.view.View;

class DeleteSelectedListener implements View.OnClickListener {
	
	final DuplicateFilesFragment fragment;
	
	DeleteSelectedListener(final DuplicateFilesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View view) {
		// Forwards the click to the fragment; the clicked view is ignored.
		this.fragment.confirmDeleteSelected();
	}
}

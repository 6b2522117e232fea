/*
 * Callback that receives a row's new selection state and its adapter position.
 */
package com.dalsafen.duplicatefilescleaner;

public interface SelectionListener {
	void onSelectionChanged(boolean selected, int position);
}

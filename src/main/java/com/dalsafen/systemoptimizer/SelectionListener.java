/*
 * Callback that receives the current number of selected items and their combined size.
 */
package com.dalsafen.systemoptimizer;

interface SelectionListener {
	void onSelectionChanged(int count, long size);
}

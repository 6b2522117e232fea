/*
 * Raw Comparator that orders FileItem objects by name, ignoring case; any other argument type
 * throws ClassCastException.
 */
package com.dalsafen.systemoptimizer;

import java.util.Comparator;

import com.android.systemoptimizer.wrapper.FileItem;

class ItemLabelComparator implements Comparator {
    @Override
    public int compare(Object first, Object second) {
        return compareLabels((FileItem) first, (FileItem) second);
    }

    public int compareLabels(FileItem first, FileItem second) {
        return first.name.compareToIgnoreCase(second.name);
    }
}

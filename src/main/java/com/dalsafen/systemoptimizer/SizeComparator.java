/*
 * Sizes are read as doubles from FileItem.getSize(); compare casts both arguments to FileItem, so
 * any other type throws ClassCastException.
 */
package com.dalsafen.systemoptimizer;

import java.util.Comparator;

import com.android.systemoptimizer.util.FileItem;

// Orders entries by size, largest first.
class SizeComparator implements Comparator {
    final MediaContentActivity outer;

    SizeComparator(MediaContentActivity activity) {
        this.outer = activity;
    }

    public int compareSizes(FileItem first, FileItem second) {
        int before = -1;
        double firstSize = first.getSize();
        double secondSize = second.getSize();
        int result;
        // Larger sizes return -1 so they sort first: 500 against 200 gives -1, and 200 against 500
        // gives 1. When neither is greater, the raw bit patterns decide, so equal bits give 0, NaN
        // sorts ahead of every number and 0.0 sorts ahead of -0.0.
        if (firstSize > secondSize)
            result = before;
        else if (first.getSize() < second.getSize())
            result = 1;
        else if (Double.doubleToLongBits(first.getSize()) == Double
                .doubleToLongBits(second.getSize()))
            result = 0;
        else if (Double.doubleToLongBits(first.getSize()) > Double
                .doubleToLongBits(second.getSize()))
            result = before;
        else
            result = 1;
        return result;
    }

    @Override
    public int compare(Object first, Object second) {
        return compareSizes((FileItem) first, (FileItem) second);
    }
}

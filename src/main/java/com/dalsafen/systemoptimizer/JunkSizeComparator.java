/*
 * Casts both arguments, so it can only sort lists of DuplicateGroup.
 */
package com.dalsafen.systemoptimizer;

import java.util.Comparator;

import com.android.systemoptimizer.wrapper.DuplicateGroup;

/**
 * Orders junk categories (DuplicateGroup) by total size, largest first.
 */
class JunkSizeComparator implements Comparator {
    @Override
    public int compare(Object first, Object second) {
        // The arguments are swapped for descending order: 5 MB against 2 MB gives -1, so the
        // larger sorts first.
        return Long.compare(((DuplicateGroup) second).totalSize, ((DuplicateGroup) first).totalSize);
    }
}

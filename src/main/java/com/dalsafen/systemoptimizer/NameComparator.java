/*
 * Raw Comparator that orders DuplicateGroup objects by their hash string, ignoring case, so two
 * groups whose hashes differ only in case compare as 0.
 */
package com.dalsafen.systemoptimizer;

import java.util.Comparator;

import com.android.systemoptimizer.wrapper.DuplicateGroup;

class NameComparator implements Comparator {
    @Override
    public int compare(Object first, Object second) {
        return compareNames((DuplicateGroup) first,
                (DuplicateGroup) second);
    }

    public int compareNames(DuplicateGroup first,
                            DuplicateGroup second) {
        return first.hash
                .compareToIgnoreCase(second.hash);
    }
}

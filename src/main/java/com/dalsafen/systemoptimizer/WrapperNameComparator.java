/*
 * Raw Comparator that orders NamePair objects by getFirst(), ignoring case; the second value plays
 * no part in the order.
 */
package com.dalsafen.systemoptimizer;

import java.util.Comparator;

import com.android.systemoptimizer.wrapper.NamePair;

class WrapperNameComparator implements Comparator {
    @Override
    public int compare(Object first, Object second) {
        return compareTexts((NamePair) first, (NamePair) second);
    }

    public int compareTexts(NamePair first, NamePair second) {
        return first.getFirst().compareToIgnoreCase(second.getFirst());
    }
}

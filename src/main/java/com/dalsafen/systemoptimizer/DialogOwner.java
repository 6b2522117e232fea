/*
 * Holds the junk screen, so that listeners built with this owner can reach it.
 */
package com.dalsafen.systemoptimizer;

/**
 * A popup of the junk screen whose Cancel button (DismissOnClickListener) only closes it.
 */
class DialogOwner {
    final JunkFile activity;

    DialogOwner(JunkFile junkFile) {
        this.activity = junkFile;
    }
}

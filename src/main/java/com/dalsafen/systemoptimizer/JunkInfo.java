/*
 * A counter object handed around so the listeners read the live count.
 */
package com.dalsafen.systemoptimizer;

/**
 * What the junk screen still lists: refreshList counts the files left, and the exit listeners
 * finish the screen only when none is left.
 */
class JunkInfo {
    int junkCount;
}

/*
 * Supplies the direction vector a smooth scroller should move along to reach a given adapter
 * position.
 */
package com.android.common.view;

import android.graphics.PointF;

/**
 * Gives the scroll direction towards an adapter position.
 */
public interface PointProvider {
    PointF getPointForPosition(int position);
}

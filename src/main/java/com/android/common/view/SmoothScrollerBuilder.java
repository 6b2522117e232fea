/*
 * Chained setters collect a snap mode, a target position and a direction provider, and build turns
 * them into a LinearSmoothScroller. That scroller asks the provider which way to travel. Its
 * calculateDtToFit override then picks the final offset, so the target view lines up with the
 * box's start, end or middle. Values are read at build time, so each build gives a scroller fixed
 * to the settings of that moment.
 */
package com.android.common.view;

import android.content.Context;
import android.graphics.PointF;

import com.android.internal.widget.LinearSmoothScroller;

/**
 * Builds a smooth scroller that moves to the target position and snaps it to the start, end or
 * centre of the list.
 */
public class SmoothScrollerBuilder {
    /**
     * VISIBLE, and any value the switch in build does not name, falls through to the scroller's
     * own fitting. Only START, END and CENTER change it.
     */
    private TabPosition snap = TabPosition.VISIBLE;
    private int targetPosition;
    /**
     * Must be set before the built scroller starts moving, because the direction lookup calls it
     * with no null check.
     */
    private PointProvider provider;

    public SmoothScrollerBuilder snapTo(TabPosition snap) {
        this.snap = snap;
        return this;
    }

    public SmoothScrollerBuilder setTargetPosition(int targetPosition) {
        this.targetPosition = targetPosition;
        return this;
    }

    public SmoothScrollerBuilder setScrollVectorProvider(PointProvider provider) {
        this.provider = provider;
        return this;
    }

    public LinearSmoothScroller build(Context context) {
        // Copied into locals so the anonymous scroller keeps the values current at build time;
        // setter calls after build never reach a scroller already built.
        final TabPosition snapType = snap;
        final PointProvider vectors = provider;
        LinearSmoothScroller scroller = new LinearSmoothScroller(context) {
            @Override
            public PointF computeScrollVectorForPosition(int position) {
                return vectors.getPointForPosition(position);
            }

            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                switch (snapType) {
                    case START:
                        // Shifts by the gap between the leading edges: a box of 0..1000 and a view
                        // at 300..500 give 0 - 300 = -300.
                        return boxStart - viewStart;
                    case END:
                        return boxEnd - viewEnd;
                    case CENTER:
                        // Difference of the two midpoints: a box of 0..1000 and a view at 300..500
                        // give 500 - 400 = 100. Integer division drops the half pixel on odd
                        // sizes.
                        return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
                    default:
                        return super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference);
                }
            }
        };
        // The scroller is handed back with its target already set, ready for a layout manager to
        // start.
        scroller.setTargetPosition(targetPosition);
        return scroller;
    }
}

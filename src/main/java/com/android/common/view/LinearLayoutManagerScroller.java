package com.android.common.view;

import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Adapts a LinearLayoutManager to PointProvider, passing each position straight through.
 */
public class LinearLayoutManagerScroller implements PointProvider {

    public LinearLayoutManagerScroller(LinearLayoutManager layoutManager){
        this.layoutManager = layoutManager;
    }

    private LinearLayoutManager layoutManager;

    @Override
    public PointF getPointForPosition(int position) {
        return layoutManager.computeScrollVectorForPosition(position);
    }
}

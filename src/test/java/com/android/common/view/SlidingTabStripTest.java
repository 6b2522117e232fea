/*
 * Lays out an empty SlidingTabStrip at 300 by 96 pixels and records each rectangle its onDraw
 * paints. The test then checks that a single thin underline spans the bottom edge.
 */
package com.android.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SlidingTabStripTest {

    @Test
    public void stripWithoutTabsDrawsAThinUnderlineAcrossItsBottom() {
        SlidingTabStrip strip = new SlidingTabStrip(RuntimeEnvironment.getApplication());
        // layout sets the bounds onDraw works from; without it, width and height would be 0.
        strip.layout(0, 0, 300, 96);
        final List<RectF> rects = new ArrayList<RectF>();
        // This Canvas subclass records the arguments of drawRect calls instead of painting them.
        strip.onDraw(new Canvas() {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                rects.add(new RectF(left, top, right, bottom));
            }
        });
        assertEquals(1, rects.size());
        assertEquals(300, rects.get(0).width(), 0);
        assertEquals(96, rects.get(0).bottom, 0);
        // The height is only required to be positive, not to match a set thickness.
        assertTrue(rects.get(0).height() > 0);
    }
}

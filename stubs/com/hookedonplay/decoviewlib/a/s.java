// Stand-in for DecoView's SeriesItem (obfuscated name a.s): one arc of a DecoView, its range,
// look and current position, and the listeners told as it moves.
package com.hookedonplay.decoviewlib.a;

import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

public class s {
    public final int color;
    public final float min;
    public final float max;
    public final float initial;
    public final float lineWidth;
    public final Interpolator interpolator;
    public final long spinDuration;
    public final boolean capRounded;
    final List<v> listeners = new ArrayList<v>();
    public float position;

    s(t builder) {
        color = builder.color;
        min = builder.min;
        max = builder.max;
        initial = builder.initial;
        lineWidth = builder.lineWidth;
        interpolator = builder.interpolator;
        spinDuration = builder.spinDuration;
        capRounded = builder.capRounded;
        position = initial;
    }

    // getMinValue
    public float e() {
        return min;
    }

    // getMaxValue
    public float f() {
        return max;
    }

    // addArcSeriesItemListener
    public void a(v listener) {
        listeners.add(listener);
    }

    // moves the series and tells its listeners; fraction is the share of the move done
    public void moveTo(float newPosition, float fraction) {
        position = newPosition;
        float percent = max == min ? 0f : (newPosition - min) / (max - min);
        for (v listener : listeners) {
            listener.a(fraction, newPosition);
            listener.a(percent);
        }
    }
}

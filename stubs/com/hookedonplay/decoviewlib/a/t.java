// Stand-in for DecoView's SeriesItem.Builder (obfuscated name a.t).
package com.hookedonplay.decoviewlib.a;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

public class t {
    final int color;
    float min = 0f;
    float max = 100f;
    float initial = 0f;
    float lineWidth = 30f;
    Interpolator interpolator = new AccelerateDecelerateInterpolator();
    long spinDuration = 5000L;
    boolean capRounded = false;

    public t(int color) {
        this.color = color;
    }

    // setRange(min, max, initial)
    public t a(float min, float max, float initial) {
        this.min = min;
        this.max = max;
        this.initial = initial;
        return this;
    }

    // setLineWidth
    public t a(float lineWidth) {
        this.lineWidth = lineWidth;
        return this;
    }

    // setInterpolator
    public t a(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    // setSpinDuration: the time of a move from min to max when an event names none
    public t a(long spinDuration) {
        this.spinDuration = spinDuration;
        return this;
    }

    // setCapRounded
    public t a(boolean capRounded) {
        this.capRounded = capRounded;
        return this;
    }

    // build
    public s a() {
        return new s(this);
    }
}

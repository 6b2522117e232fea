// Stand-in for DecoView's SeriesItem: one arc of a DecoView, its range, look and current
// position, and the listeners told as it moves.
package com.hookedonplay.decoviewlib.charts;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

public class SeriesItem {
    public final int color;
    public final float min;
    public final float max;
    public final float initial;
    public final float lineWidth;
    public final Interpolator interpolator;
    public final long spinDuration;
    public final boolean capRounded;
    final List<SeriesItemListener> listeners = new ArrayList<SeriesItemListener>();
    public float position;

    SeriesItem(Builder builder) {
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

    public float getMinValue() {
        return min;
    }

    public float getMaxValue() {
        return max;
    }

    public void addArcSeriesItemListener(SeriesItemListener listener) {
        listeners.add(listener);
    }

    // moves the series and tells its listeners; fraction is the share of the move done
    public void moveTo(float newPosition, float fraction) {
        position = newPosition;
        float percent = max == min ? 0f : (newPosition - min) / (max - min);
        for (SeriesItemListener listener : listeners) {
            listener.onSeriesItemAnimationProgress(fraction, newPosition);
            listener.onSeriesItemDisplayProgress(percent);
        }
    }

    // told as a series moves
    public interface SeriesItemListener {
        void onSeriesItemAnimationProgress(float percentComplete, float currentPosition);

        void onSeriesItemDisplayProgress(float percentComplete);
    }

    public static class Builder {
        final int color;
        float min = 0f;
        float max = 100f;
        float initial = 0f;
        float lineWidth = 30f;
        Interpolator interpolator = new AccelerateDecelerateInterpolator();
        long spinDuration = 5000L;
        boolean capRounded = false;

        public Builder(int color) {
            this.color = color;
        }

        public Builder setRange(float min, float max, float initial) {
            this.min = min;
            this.max = max;
            this.initial = initial;
            return this;
        }

        public Builder setLineWidth(float lineWidth) {
            this.lineWidth = lineWidth;
            return this;
        }

        public Builder setInterpolator(Interpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        // the time of a move from min to max when an event names none
        public Builder setSpinDuration(long spinDuration) {
            this.spinDuration = spinDuration;
            return this;
        }

        public Builder setCapRounded(boolean capRounded) {
            this.capRounded = capRounded;
            return this;
        }

        public SeriesItem build() {
            return new SeriesItem(this);
        }
    }
}

// Stand-in for DecoView's SeriesItem.SeriesItemListener (obfuscated name a.v): told as a series
// moves.
package com.hookedonplay.decoviewlib.a;

public interface v {
    // onSeriesItemAnimationProgress(percentComplete, currentPosition)
    void a(float percentComplete, float currentPosition);

    // onSeriesItemDisplayProgress(percent)
    void a(float percent);
}

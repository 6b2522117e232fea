/*
 * Subclasses supply two steps that run in a fixed order once the view exists: initArcColors sets
 * up the series, then playArcs starts them. playArcs can therefore rely on series built in the
 * first step. dpToPx and attachPercentText are helpers for those steps.
 */
package com.android.systemoptimizer.newui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.hookedonplay.decoviewlib.charts.SeriesItem;

/**
 * Base of a fragment that shows DecoView arcs: once its view exists the arcs get their series
 * (initArcColors) and their first moves (playArcs).
 */
public abstract class ChartFragment extends Fragment {

    /**
     * While set, the texts attached with attachPercentText follow their series.
     */
    boolean showProgressText = true;

    protected abstract void initArcColors();

    protected abstract void playArcs();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initArcColors();
        playArcs();
    }

    float dpToPx(float dp) {
        // Scales by the screen density: 8 dp at density 2.0 gives 16 px.
        return dp * getResources().getDisplayMetrics().density;
    }

    /**
     * Writes the series' value into textView, in the given format, as the series moves.
     */
    void attachPercentText(SeriesItem series, TextView textView, String format) {
        // Each call adds one more listener to the series, and nothing here removes earlier ones.
        series.addArcSeriesItemListener(new ProgressTextUpdater(this, format, series, textView));
    }
}

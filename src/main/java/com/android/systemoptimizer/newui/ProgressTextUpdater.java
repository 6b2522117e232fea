package com.android.systemoptimizer.newui;

import android.widget.TextView;

import com.hookedonplay.decoviewlib.charts.SeriesItem;

/**
 * Updates a text view with the progress of a chart series animation
 */
class ProgressTextUpdater implements SeriesItem.SeriesItemListener {
	final ChartFragment owner;
    private final String format;
    private final SeriesItem range;
    private final TextView textView;

    ProgressTextUpdater(ChartFragment owner, String format, SeriesItem range, TextView textView) {
    	this.owner = owner;
        this.format = format;
        this.range = range;
        this.textView = textView;
    }

    @Override
    public void onSeriesItemAnimationProgress(float currentPosition, float currentVolume) {
        float fillPercent;
        // Text is only updated while the owner's showProgressText flag is set.
        if(owner.showProgressText) {
            //If string format has a %% in it, assume it is a percentage
            if(format.contains("%%")) {
            	// Scales the volume to a fraction of the span from range.getMinValue() to range.getMaxValue(). With 0
            	// and 50, a volume of 25 gives 0.5, shown as 50. Equal bounds give NaN or
            	// Infinity, not an exception.
            	fillPercent = (currentVolume - range.getMinValue()) / (range.getMaxValue() - range.getMinValue());
            	textView.setText(String.format(format, fillPercent * 100f));
            } else {
            	textView.setText(String.format(format, currentVolume));
            }
        }
    }

    @Override
    public void onSeriesItemDisplayProgress(float v) {

    }
}

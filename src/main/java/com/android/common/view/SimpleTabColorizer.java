package com.android.common.view;

/**
 * A TabColorizer which allows you easy out-of-box customization, by means of setting arrays of
 * colors for the indicator and the dividers.
 */
class SimpleTabColorizer implements TabColorizer {
    private int[] indicatorColors;
    private int[] dividerColors;

    @Override
    public final int getIndicatorColor(int position) {
        // Positions wrap around the array, so position 4 with three colours uses index 1. An empty
        // array makes the modulo throw.
        return indicatorColors[position % indicatorColors.length];
    }

    @Override
    public final int getDividerColor(int position) {
        return dividerColors[position % dividerColors.length];
    }

    /**
     * Sets the colors to be used for indicating the selected tab. These colors are treated as a
     * circular array. Providing one color will mean that all tabs are indicated with the same color.
     */
    void setIndicatorColors(int... colors) {
        // Stores the given array itself, so later changes to it show up on the next draw.
        indicatorColors = colors;
    }

	/**
     * Sets the colors to be used for tab dividers. These colors are treated as a circular array.
     * Providing one color will mean that all tabs are indicated with the same color.
     */
    void setDividerColors(int... colors) {
        dividerColors = colors;
    }
}

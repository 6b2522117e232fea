package com.android.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

class SlidingTabStrip extends LinearLayout {

	private final int selectedIndicatorThickness;
	private final Paint selectedIndicatorPaint;

	private final Paint bottomBorderPaint;
	private final int bottomBorderColor;
	private final float dividerHeight;

	private int selectedPosition;
	private float selectionOffset;

	private TabColorizer customColorizer;
	private final SimpleTabColorizer defaultColorizer;

	private final Paint dividerPaint;
	private final int bottomBorderThickness;

	SlidingTabStrip(Context context) {
		this(context, null);
	}

	SlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs); 
		// LinearLayout skips onDraw by default. This turns it on so the indicator and dividers get
		// drawn.
		setWillNotDraw(false);

		final float density = getResources().getDisplayMetrics().density;

		TypedValue outValue = new TypedValue();
		context.getTheme().resolveAttribute(android.R.attr.colorForeground,
				outValue, true);
		final int themeForegroundColor = outValue.data;

		
		// Border takes the theme foreground colour with its alpha replaced by 0x26.
		bottomBorderColor = withAlpha(themeForegroundColor,
				(byte) 0x26);

		defaultColorizer = new SimpleTabColorizer();
		defaultColorizer.setIndicatorColors(0xFF33B5E5);
		defaultColorizer.setDividerColors(withAlpha(themeForegroundColor,(byte) 0x20));

		bottomBorderThickness = (int) (2.0f * density);
		bottomBorderPaint = new Paint();
		bottomBorderPaint.setColor(bottomBorderColor);

		selectedIndicatorThickness = (int) (3.0f * density);
		selectedIndicatorPaint = new Paint();

		// Fraction of the strip height used by dividers, clamped to 0..1 in onDraw. On a 96 px
		// strip this gives 48 px lines.
		dividerHeight = 0.5f;
		
		dividerPaint = new Paint();
		dividerPaint.setStrokeWidth((int) (1 * density));
	}

	void setCustomColorizer(TabColorizer customColorizer) {
		this.customColorizer = customColorizer;
		invalidate();
	}

	void setSelectedIndicatorColors(int... colors) {
		// Make sure that the custom colorizer is removed
		customColorizer = null;
		defaultColorizer.setIndicatorColors(colors);
		invalidate();
	}

	void setDividerColors(int... colors) {
		// Make sure that the custom colorizer is removed
		customColorizer = null;
		defaultColorizer.setDividerColors(colors);
		invalidate();
	}

	/**
	 * Position is the left page. Offset is the fraction moved toward the next page, from 0 up to
	 * 1.
	 */
	void onViewPagerPageChanged(int position, float positionOffset) {
		selectedPosition = position;
		selectionOffset = positionOffset;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		final int height = getHeight();
		final int childCount = getChildCount();
		final int dividerHeightPx = (int) (Math.min(Math.max(0f, dividerHeight), 1f) * height);
		final TabColorizer tabColorizer = customColorizer != null
				? customColorizer
				: defaultColorizer;

		// Thick colored underline below the current selection
		if (childCount > 0) {
			// selectedPosition must be below the child count. TabPageChangeListener checks this
			// before setting it.
			View selectedTitle = getChildAt(selectedPosition);
			int left = selectedTitle.getLeft();
			int right = selectedTitle.getRight();
			int color = tabColorizer.getIndicatorColor(selectedPosition);

			// The indicator only slides toward the next tab, and the last tab has none.
			if (selectionOffset > 0f && selectedPosition < (getChildCount() - 1)) {
				int nextColor = tabColorizer.getIndicatorColor(selectedPosition + 1);
				if (color != nextColor) {
					// At offset 0.25 the colour is a quarter next colour and three quarters
					// current colour.
					color = blendColors(nextColor, color, selectionOffset);
				}
				// Draw the selection partway between the tabs
				View nextTitle = getChildAt(selectedPosition + 1);
				// At offset 0.5 between lefts 0 and 200, the indicator starts at 100.
				left = (int) (selectionOffset * nextTitle.getLeft() +
						(1.0f - selectionOffset) * left);
				right = (int) (selectionOffset * nextTitle.getRight() +
						(1.0f - selectionOffset) * right);
			}

			selectedIndicatorPaint.setColor(color);
			canvas.drawRect(left, height - selectedIndicatorThickness, right,
					height, selectedIndicatorPaint);
		}

		// Thin underline along the entire bottom edge
		canvas.drawRect(0, height - bottomBorderThickness, getWidth(), height, bottomBorderPaint);
		
		// Vertical separators between the titles
        int separatorTop = (height - dividerHeightPx) / 2;
        // Dividers are centred vertically and drawn after every tab except the last.
        for (int i = 0; i < childCount - 1; i++) {
            View child = getChildAt(i);
            dividerPaint.setColor(tabColorizer.getDividerColor(i));
            canvas.drawLine(child.getRight(), separatorTop, child.getRight(),
                    separatorTop + dividerHeightPx, dividerPaint);
        }
	}

	/**
	 * Set the alpha value of the {@code color} to be the given
	 * {@code alpha} value.
	 */
	private static int withAlpha(int color, byte alpha) {
		return Color.argb(alpha, Color.red(color), Color.green(color),
				Color.blue(color));
	}

	/**
	 * Blend {@code color1} and {@code color2} using the given ratio.
	 * 
	 * @param ratio
	 *            of which to blend. 1.0 will return {@code color1},
	 *            0.5 will give an even blend, 0.0 will return {@code color2}.
	 */
	private static int blendColors(int color1, int color2, float ratio) {
		final float inverseRatio = 1f - ratio;
		float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
		float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
		float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
		// Channels are truncated and alpha is dropped, so the result is always opaque.
		return Color.rgb((int) r, (int) g, (int) b);
	}

}

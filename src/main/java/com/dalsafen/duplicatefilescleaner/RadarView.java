/*
 * Custom view that draws a radar sweep. Each onDraw moves the angle 4 degrees clockwise, stores
 * the new tip point in a 20-slot trail and draws a line from the centre to each stored point, with
 * a paint that fades with age. Frames are driven by frameTask, a RadarRedrawRunnable posted to the
 * view's Handler. startSweep removes any pending post before posting, so calling it twice leaves a
 * single pending post, and stopAnimation removes it.
 */
package com.dalsafen.duplicatefilescleaner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class RadarView extends View {

	private final String logTag = "RadarView";
	private final int trailLength = 20;
	int frameRate = 150;
	private boolean showCircles = true;

	float angle = 0;
	Point trail[] = new Point[trailLength];
	Paint trailPaints[] = new Paint[trailLength];
	Handler handler = new Handler();

	Runnable frameTask = new RadarRedrawRunnable(this);

	public RadarView(Context context) {
		this(context, null);
	}

	public RadarView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RadarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// paints for the sweep trail, fading out along the trail
		Paint linePaint = new Paint();
		linePaint.setColor(Color.GREEN);
		linePaint.setAntiAlias(true);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(2);
		linePaint.setAlpha(0);
		for (int i = 0; i < trailPaints.length; i++) {
			trailPaints[i] = new Paint(linePaint);
			// Alpha falls by 12 per slot, from 255 for the newest point down to 255 - 19*12 = 27
			// for the oldest.
			trailPaints[i].setAlpha(255 - (i * 12));
		}
	}

	/**
	 * Begins the radar sweep
	 */
	public void startSweep() {
		handler.removeCallbacks(frameTask);

		handler.post(frameTask);
	}

	/**
	 * Ends the radar sweep started by startSweep
	 */
	public void stopAnimation() {
		handler.removeCallbacks(frameTask);
	}

	public void setFrameRate(int frameRate) {
		this.frameRate = frameRate;
	}

	public int getFrameRate() {
		return frameRate;
	}

	public void setShowCircles(boolean showCircles) {
		this.showCircles = showCircles;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The view is drawn as a square of its shorter side, anchored at the top-left. For
		// example, a 400x300 view gives the centre (150,150) and an outer radius of 149.
		int midX = Math.min(getWidth(), getHeight()) / 2;
		int midY = midX;

		int length = midX - 1;

		Paint paint = trailPaints[0];

		if (showCircles) {
			canvas.drawCircle(midX, midY, length, paint);
			canvas.drawCircle(midX, midY, length, paint);
			canvas.drawCircle(midX, midY, length * 3 / 4, paint);
			canvas.drawCircle(midX, midY, length >> 1, paint);
			canvas.drawCircle(midX, midY, length >> 2, paint);
		}

		// The angle decreases, and on screen that turns clockwise because y is midX minus the sine
		// term. It wraps to 0 once it passes -360, so it stays between -360 and 0.
		angle += -4;
		if (angle < -360)
			angle = 0;

		double rads = Math.toRadians(angle);

		int x = (int) (midX + (float) (midX * Math.cos(rads)));
		int y = (int) (midX - (float) (midX * Math.sin(rads)));

		trail[0] = new Point(x, y);
		for (int i = trailLength - 1; i > 0; i--) {
			trail[i] = trail[i - 1];
		}

		// During the first frames the later slots are still null, and they are skipped when
		// drawing.
		for (int i = 0; i < trailLength; i++) {
			Point p = trail[i];
			if (p != null) {
				canvas.drawLine(midX, midY, p.x, p.y, trailPaints[i]);
			}
		}

		int count = 0;
		for (Point point : trail) {
			if (point != null) {
				count++;
			}
		}

	}
}

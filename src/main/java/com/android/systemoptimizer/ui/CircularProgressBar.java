/*
 * Draws a light grey full ring, a green arc over it from twelve o'clock sweeping 3.6 degrees per
 * percent, and the title centred inside. animateProgressTo drives progress with a ValueAnimator:
 * each frame stores the value, reports it and redraws. The animator's start and end events reach
 * the same callback. Only the constructor that takes an AttributeSet exists, so the view is
 * created from layout XML or with explicit attributes.
 */
package com.android.systemoptimizer.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top to a percentage, with a title drawn in its middle.
 */
public class CircularProgressBar extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    private int progress;
    private String title = "";

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        // 10 dp stroke, 20 px at density 2.
        ringPaint.setStrokeWidth(10 * density);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize(22 * density);
        titlePaint.setColor(Color.DKGRAY);
    }

    public void setTitle(String title) {
        this.title = title;
        invalidate();
    }

    public String getTitle() {
        return title;
    }

    /** Fills the ring from start to end percent over 1.5 s, telling the listener on the way. */
    public void animateProgressTo(int start, int end, final ProgressCallback listener) {
        // Runs from start to end even when end is smaller, so the ring can also empty. The values
        // are not clamped, and listener must not be null.
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(1500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofInt produces Integer values, hence the cast.
                progress = (Integer) animation.getAnimatedValue();
                listener.onProgressChanged(progress);
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onProgressStarted();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Animator also calls this when the animation is cancelled, so the finish event
                // comes either way.
                listener.onProgressFinished();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets the bounds by half the stroke so the ring is not cut at the view's edge: a 20 px
        // stroke gives bounds from 10 to width - 10.
        float half = ringPaint.getStrokeWidth() / 2;
        ringBounds.set(half, half, getWidth() - half, getHeight() - half);
        ringPaint.setColor(Color.LTGRAY);
        // The full background circle, drawn first so the progress arc covers it.
        canvas.drawArc(ringBounds, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.parseColor("#4DAA0F"));
        // -90 degrees is the top. 75 percent sweeps 270 degrees clockwise and ends at nine
        // o'clock.
        canvas.drawArc(ringBounds, -90, progress * 3.6f, false, ringPaint);
        // Half the sum of ascent and descent is subtracted so the text's middle sits on the view's
        // centre line.
        canvas.drawText(title, getWidth() / 2f,
                getHeight() / 2f - (titlePaint.descent() + titlePaint.ascent()) / 2, titlePaint);
    }
}

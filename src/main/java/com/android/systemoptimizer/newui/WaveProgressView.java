/*
 * Draws a wave clipped to a circle, with its rest line at the progress height and its phase moved
 * on each frame, and centred text drawn over it. startWave creates an AnimationHandler and sends
 * it message 1911. onDetachedFromWindow removes pending 1911 messages and drops the handler, so a
 * later startWave can begin again. setProgress and setWaveColor only store values and invalidate.
 */
package com.android.systemoptimizer.newui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round gauge filled with a moving wave up to the progress level, with a text in the middle.
 * startWave starts the redraw loop that AnimationHandler keeps going.
 */
public class WaveProgressView extends View {

    /** Delay between two frames of the wave, in ms. */
    long refreshDelay = 50;

    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    private final Path circle = new Path();
    private AnimationHandler handler;
    private int progress;
    private String text = "";
    private float phase;

    public WaveProgressView(Context context) {
        this(context, null);
    }

    public WaveProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wavePaint.setColor(Color.BLACK);
        // An alpha of 80 out of 255 lets the background show through the wave.
        wavePaint.setAlpha(80);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    /** The wave's colour as "#RRGGBB"; the wave is drawn see-through over the background. */
    public void setWaveColor(String color) {
        wavePaint.setColor(Color.parseColor(color));
        // Applied again because setColor replaces the alpha along with the colour.
        wavePaint.setAlpha(80);
        invalidate();
    }

    public void startWave() {
        // A second call while a handler exists starts no second loop.
        if (handler == null) {
            handler = new AnimationHandler(this);
            handler.sendEmptyMessage(1911);
        }
    }

    /** Fills the gauge to percent (0 to 100) and shows text in it. */
    public void setProgress(int percent, String text) {
        // Clamped so the wave stays inside the view: 130 becomes 100 and -5 becomes 0.
        progress = Math.max(0, Math.min(100, percent));
        this.text = text;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            handler.removeMessages(1911);
            handler = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        float radius = Math.min(w, h) / 2f;
        circle.reset();
        circle.addCircle(w / 2f, h / 2f, radius, Path.Direction.CW);
        canvas.save();
        // The wave is built across the full width, and this clip trims it to the circle.
        canvas.clipPath(circle);
        // Y of the rest line from the top: h = 300 and progress 40 give 300 - 120 = 180.
        float level = h - h * progress / 100f;
        // The swing is a thirtieth of the height, so h = 300 gives 10 px up and down.
        float amplitude = h / 30f;
        wavePath.reset();
        wavePath.moveTo(0, h);
        // Samples every 4 px. One full sine period spans the width, and phase shifts it sideways.
        for (int x = 0; x <= w; x += 4) {
            wavePath.lineTo(x, level + amplitude * (float) Math.sin(2 * Math.PI * x / w + phase));
        }
        // Drops to the bottom-right corner so close() seals the shape along the bottom edge.
        wavePath.lineTo(w, h);
        wavePath.close();
        canvas.drawPath(wavePath, wavePaint);
        canvas.restore();
        // Text scales with the gauge: a radius of 150 gives a size of 60.
        textPaint.setTextSize(radius / 2.5f);
        // ascent is negative and descent positive, so subtracting half their sum puts the middle
        // of the glyphs on h/2.
        canvas.drawText(text, w / 2f, h / 2f - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        // Each redraw moves the wave on by itself, so the motion lasts only while something keeps
        // invalidating the view.
        phase += 0.3f;
    }
}

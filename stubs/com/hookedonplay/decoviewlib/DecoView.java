// Stand-in for the DecoView chart library's view (com.hookedonplay.decoviewlib.DecoView, with
// the obfuscated member names the code calls): draws each series as an arc and animates a series
// to the position an event names.
package com.hookedonplay.decoviewlib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.hookedonplay.decoviewlib.a.s;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DecoView extends View {
    private final List<s> series = new ArrayList<s>();
    private final Map<s, ValueAnimator> moves = new HashMap<s, ValueAnimator>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int totalAngle = 360;
    private int rotateAngle = 0;

    public DecoView(Context context) {
        super(context);
    }

    public DecoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // isEmpty
    public boolean a() {
        return series.isEmpty();
    }

    // executeReset: stops the moves and puts each series back at its initial position
    public void b() {
        stopMoves();
        for (s item : series) {
            item.moveTo(item.initial, 1f);
        }
        invalidate();
    }

    // deleteAll
    public void c() {
        stopMoves();
        series.clear();
        invalidate();
    }

    // configureAngles(totalAngle, rotateAngle): the arcs span totalAngle degrees, their gap
    // centred at the bottom, turned by rotateAngle
    public void a(int totalAngle, int rotateAngle) {
        this.totalAngle = totalAngle;
        this.rotateAngle = rotateAngle;
        invalidate();
    }

    // addSeries; returns its index
    public int a(s item) {
        series.add(item);
        invalidate();
        return series.size() - 1;
    }

    // addEvent: moves the series at the event's index to the event's position (a new move of a
    // series replaces the one under way)
    public void a(com.hookedonplay.decoviewlib.b.a event) {
        final s item = series.get(event.index);
        final float from = item.position;
        final float to = Math.max(item.min, Math.min(item.max, event.position));
        long duration = event.duration >= 0 ? event.duration
                : (long) (item.spinDuration * Math.abs(to - from) / (item.max - item.min));
        ValueAnimator move = ValueAnimator.ofFloat(0f, 1f);
        move.setDuration(duration);
        move.setInterpolator(item.interpolator);
        move.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                float done = (Float) animation.getAnimatedValue();
                item.moveTo(from + (to - from) * done, animation.getAnimatedFraction());
                invalidate();
            }
        });
        ValueAnimator previous = moves.put(item, move);
        if (previous != null) {
            previous.cancel();
        }
        move.start();
    }

    private void stopMoves() {
        for (ValueAnimator move : moves.values()) {
            move.cancel();
        }
        moves.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float startAngle = 90 + rotateAngle + (360 - totalAngle) / 2f;
        paint.setStyle(Paint.Style.STROKE);
        for (s item : series) {
            float inset = item.lineWidth / 2;
            bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                    getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
            float side = Math.min(bounds.width(), bounds.height());
            bounds.inset((bounds.width() - side) / 2, (bounds.height() - side) / 2);
            float sweep = (item.position - item.min) / (item.max - item.min) * totalAngle;
            if (sweep <= 0) {
                continue;
            }
            paint.setColor(item.color);
            paint.setStrokeWidth(item.lineWidth);
            paint.setStrokeCap(item.capRounded ? Paint.Cap.ROUND : Paint.Cap.BUTT);
            canvas.drawArc(bounds, startAngle, sweep, false, paint);
        }
    }
}

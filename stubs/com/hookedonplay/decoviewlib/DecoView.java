// Stand-in for the DecoView chart library's view: draws each series as an arc and animates a
// series to the position an event names.
package com.hookedonplay.decoviewlib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DecoView extends View {
    private final List<SeriesItem> series = new ArrayList<SeriesItem>();
    private final Map<SeriesItem, ValueAnimator> moves = new HashMap<SeriesItem, ValueAnimator>();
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

    public boolean isEmpty() {
        return series.isEmpty();
    }

    // stops the moves and puts each series back at its initial position
    public void executeReset() {
        stopMoves();
        for (SeriesItem item : series) {
            item.moveTo(item.initial, 1f);
        }
        invalidate();
    }

    public void deleteAll() {
        stopMoves();
        series.clear();
        invalidate();
    }

    // the arcs span totalAngle degrees, their gap
    // centred at the bottom, turned by rotateAngle
    public void configureAngles(int totalAngle, int rotateAngle) {
        this.totalAngle = totalAngle;
        this.rotateAngle = rotateAngle;
        invalidate();
    }

    // returns the series' index
    public int addSeries(SeriesItem item) {
        series.add(item);
        invalidate();
        return series.size() - 1;
    }

    // moves the series at the event's index to the event's position (a new move of a
    // series replaces the one under way)
    public void addEvent(DecoEvent event) {
        final SeriesItem item = series.get(event.index);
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
        for (SeriesItem item : series) {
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

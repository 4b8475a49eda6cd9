// Stand-in for the DecoView chart library (com.hookedonplay:decoviewlib, served by no registry here):
// a ring chart view holding arc series that events move, with only the members the project calls.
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
import java.util.List;

public class DecoView extends View {
    private final List<SeriesItem> series = new ArrayList<>();
    private final List<ValueAnimator> running = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public DecoView(Context context) { this(context, null); }

    public DecoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    /** Adds an arc series; events address it by the returned index. */
    public int addSeries(SeriesItem item) {
        series.add(item);
        invalidate();
        return series.size() - 1;
    }

    public SeriesItem getSeries(int index) { return series.get(index); }

    /** Moves the event's series to the event's end position over its duration. */
    public void addEvent(DecoEvent event) {
        SeriesItem item = series.get(event.index);
        ValueAnimator animator = ValueAnimator.ofFloat(item.getPosition(), event.endPosition);
        animator.setDuration(event.duration);
        if (event.interpolator != null) animator.setInterpolator(event.interpolator);
        animator.addUpdateListener(a -> { item.setPosition((Float) a.getAnimatedValue()); invalidate(); });
        item.setPosition(item.getPosition());
        running.add(animator);
        animator.start();
    }

    /** Drops pending events and puts every series back to its initial state. */
    public void executeReset() {
        for (ValueAnimator animator : running) animator.cancel();
        running.clear();
        for (SeriesItem item : series) item.reset();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        paint.setStrokeWidth(stroke);
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        for (SeriesItem item : series) {
            if (!item.isVisible() || item.getMaxValue() <= 0f) continue;
            paint.setColor(item.getColor());
            canvas.drawArc(bounds, -90f, 360f * item.getPosition() / item.getMaxValue(), false, paint);
        }
    }
}

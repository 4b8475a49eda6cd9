package com.seldevik.android.feature.points;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.seldevik.android.R;

/**
 * Draws a horizontal bar: a light grey background filling the measured size, overlaid by a colored
 * rectangle whose width is the progress fraction of that width. setProgress and setDollarToGold
 * store the fraction and call invalidate, so onDraw repaints with the new value.
 */
public class ProgressBar extends View {

    public final Paint backgroundPaint;
    public final Paint progressPaint;
    public final RectF backgroundRect;
    public final RectF progressRect;
    public double progress;
    public int progressColor = R.color.yellow;

    public ProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundRect = new RectF();
        progressRect = new RectF();
        // A resource named by the progressColor attribute replaces the default; otherwise
        // famous_red is used, so the yellow initializer is always overwritten. attrs must be
        // non-null.
        progressColor = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "progressColor", R.color.famous_red);
    }


    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
        invalidate();
    }


    /**
     * Gives the view a minimum height so it is not laid out with zero height.
     */
    @Override
    public int getSuggestedMinimumHeight() {
        return 20;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int width = this.getMeasuredWidth() - 0;
        int height = this.getMeasuredHeight() - 0;
        Paint paint = this.backgroundPaint;
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0.0F);
        paint.setColor(this.getResources().getColor(R.color.ff_rebrand_light_grey));
        RectF rect = this.backgroundRect;
        rect.set(0.0F, 0.0F, (float) width, (float) height);
        canvas.drawRect(rect, paint);
        // With width 300 and progress 0.5 this gives 150 + 2 = 152 px. Progress 0 still draws 2
        // px, a negative fraction clamps to 0, and a fraction above 1 runs past the view width.
        width = Math.max(0, (int) ((double) width * this.progress) - 0 + 2);
        paint = this.progressPaint;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(this.getResources().getColor(this.progressColor));
        rect = this.progressRect;
        rect.set(0.0F, 0.0F, (float) width, (float) (height - 0 + 2));
        canvas.drawRect(rect, paint);
    }

    public void setDollarToGold(int point) {
        // Maps points onto a 200-point scale; for example, 50 points give 0.25, which fills a
        // quarter of the bar.
        progress = (point / (double) 200);
        invalidate();
    }
}

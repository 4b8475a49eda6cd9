// Stand-in for ViewPagerIndicator's CirclePageIndicator (published only as an apklib): draws one dot per page, the current one filled.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Draws one white dot per adapter page, filling the selected one; unlike the library's indicator,
 * colors are fixed and snap is ignored, so the fill jumps on selection instead of sliding while
 * pages scroll.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
	private float radius = 3f;
	private boolean snap;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private int current;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CirclePageIndicator(Context context) { super(context); }
	public CirclePageIndicator(Context context, AttributeSet attrs) { super(context, attrs); }

	public void setRadius(float radius) { this.radius = radius; invalidate(); }
	public void setSnap(boolean snap) { this.snap = snap; }
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) { this.listener = listener; }

	public void setViewPager(ViewPager view) {
		viewPager = view;
		view.addOnPageChangeListener(this);
		current = view.getCurrentItem();
		invalidate();
	}

	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	public void setCurrentItem(int item) {
		viewPager.setCurrentItem(item);
		current = item;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (viewPager == null || viewPager.getAdapter() == null) return;
		int count = viewPager.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			paint.setStyle(i == current ? Paint.Style.FILL : Paint.Style.STROKE);
			paint.setColor(Color.WHITE);
			canvas.drawCircle(getPaddingLeft() + radius + i * radius * 3, getHeight() / 2f, radius, paint);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		current = position;
		invalidate();
		if (listener != null) listener.onPageSelected(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) listener.onPageScrollStateChanged(state);
	}
}

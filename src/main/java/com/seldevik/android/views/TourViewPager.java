/*
 * Remembers where each touch starts and, when the touch lifts to the left of that point on the
 * last page, calls the listener; every event still goes on to the pager's own handling.
 */
package com.seldevik.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that tells its listener when the user swipes on past the last page.
 */
public class TourViewPager extends ViewPager {

	public interface OnSwipeOutListener {
		void onSwipeOutAtEnd();
	}

	private OnSwipeOutListener mListener;
	private float mStartX;

	public TourViewPager(Context context) {
		super(context);
	}

	public TourViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSwipeOutListener(OnSwipeOutListener listener) {
		mListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// ACTION_UP compares against this: pressing at x 300 and lifting at 120 on the last
			// page counts as a swipe out.
			mStartX = ev.getX();
		} else if (ev.getAction() == MotionEvent.ACTION_UP && getAdapter() != null
				&& getCurrentItem() == getAdapter().getCount() - 1 && ev.getX() < mStartX && mListener != null) {
			mListener.onSwipeOutAtEnd();
		}
		return super.onTouchEvent(ev);
	}
}

/*
 * Recomputes, on each scroll, whether the last child's bottom edge is in view, then calls the
 * optional listener, which can read isBottom already updated for that scroll.
 */
package com.seldevik.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that tells its callbacks of every scroll and knows whether it is at the bottom.
 */
public class ObservableScrollView extends ScrollView {

	public interface Callbacks {
		void onScrollChanged();
	}

	private Callbacks mCallbacks;
	public boolean isBottom;

	public ObservableScrollView(Context context) {
		super(context);
	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCallbacks(Callbacks callbacks) {
		mCallbacks = callbacks;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// A child bottom of 1500 with height 800 and scrollY 700 gives 1500 <= 1500, so it is at
		// the bottom; with no child it is false.
		isBottom = getChildCount() > 0 && getChildAt(getChildCount() - 1).getBottom() <= getHeight() + getScrollY();
		if (mCallbacks != null)
			mCallbacks.onScrollChanged();
	}
}

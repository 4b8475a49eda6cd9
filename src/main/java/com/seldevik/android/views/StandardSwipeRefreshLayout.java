/*
 * Gives a SwipeRefreshLayout the brand blue spinner colour as it is built. The two-argument
 * constructor is the one that layout inflation calls.
 */
package com.seldevik.android.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.seldevik.android.R;

public class StandardSwipeRefreshLayout extends SwipeRefreshLayout {
    public StandardSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeResources(R.color.brand_blue);
    }

    /**
     * Only forwards to the superclass, so the refreshing behaviour is unchanged.
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
    }
}

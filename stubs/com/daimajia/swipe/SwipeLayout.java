// Stand-in for daimajia's AndroidSwipeLayout (com.daimajia:library, not served by any registry):
// only the view type that the swipe-row bindings hold; it lays its children out as a FrameLayout.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {
    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

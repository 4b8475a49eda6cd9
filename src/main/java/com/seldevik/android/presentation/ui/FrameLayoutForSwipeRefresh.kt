package com.seldevik.android.presentation.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Reports vertical scrollability when this layout or any direct child can scroll in that
 * direction.
 */
class FrameLayoutForSwipeRefresh constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    override fun canScrollVertically(direction: Int): Boolean {
        // We first check super, and then iterate through all children and return true if ANY
        // child returns true.
        if (super.canScrollVertically(direction)) return true

        // With no children this loop is skipped; each child answers for its own descendants.
        for (i in 0..childCount - 1) {
            if (getChildAt(i).canScrollVertically(direction)) return true
        }
        return false
    }
}

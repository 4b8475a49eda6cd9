/*
 * Reports vertical scrollability as true when the layout itself or any direct child can scroll in
 * the given direction.
 */
package com.seldevik.android.feature.purchases

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import kotlin.jvm.JvmOverloads

class FrameLayoutForSwipeRefresh @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs, 0) {

    override fun canScrollVertically(direction: Int): Boolean {
        if (super.canScrollVertically(direction)) {
            return true
        }
        // Iterate children to see if any of them can scroll
        for (i in 0 until childCount) {
            // Only direct children are asked; deeper views count only if a child's own check
            // reports them.
            if (getChildAt(i).canScrollVertically(direction)) {
                return true
            }
        }
        return false
    }
}

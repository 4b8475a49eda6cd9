/*
 * SwipeRefreshLayout that stops claiming a touch gesture once it turns sideways. It remembers the
 * x position on each finger-down and gives up interception once the horizontal travel exceeds the
 * system touch slop.
 */
package com.seldevik.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.seldevik.android.R

import kotlin.math.abs

internal class CustomSwipeRefreshLayout(
    context: Context,
    attrs: AttributeSet?
) : SwipeRefreshLayout(context, attrs) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    /**
     * Reset on every ACTION_DOWN; between downs it holds that event's x.
     */
    private var initialX: Float = 0f

    private var dragging: Boolean = false

    init {
        setColorSchemeResources(R.color.blue)
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                // A copy of the down event is read for its x and recycled immediately.
                val downEvent = MotionEvent.obtain(e)
                initialX = downEvent.x
                dragging = false
                downEvent.recycle()
            }

            MotionEvent.ACTION_MOVE -> {
                // Once the finger has moved sideways past the touch slop, leave the gesture to the children
                val xDiff = abs(e.x - initialX)
                // dragging stays true until the next down. For example, with a slop of 24 px and a
                // down at x = 100, a move to 130 gives 30 > 24, and the rest of that gesture is
                // never intercepted.
                if (dragging || xDiff > touchSlop) {
                    dragging = true
                    return false
                }
            }
        }

        // Other actions, and moves within the slop, use the normal refresh interception.
        return super.onInterceptTouchEvent(e)
    }
}

package shop

import android.view.MotionEvent
import android.view.View

/** Keeps touches on the view it is set on from reaching the views below it. */
class TouchConsumer : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean = true
}

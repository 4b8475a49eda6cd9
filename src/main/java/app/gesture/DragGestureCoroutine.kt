/*
 * Runs drag detection inside a pointer-input scope. A DragChangeHandler handles each movement, and
 * a DragEndAction built with kind 1 handles the end of a drag. Both share offsetState, so the end
 * handler sees the offset left by the last movement.
 */
package app.gesture

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Dp
import app.actions.DragEndAction

internal suspend fun PointerInputScope.dragGestureCoroutine(
    onDragEnd: BannerFragment,
    offsetState: MutableState<Offset>,
    containerWidth: MutableState<Dp>,
    itemWidth: Float,
    containerHeight: MutableState<Dp>,
    itemHeight: Float
) {
    val endHandler = DragEndAction(1, onDragEnd, offsetState)
    val changeHandler =
        DragChangeHandler(offsetState, this, containerWidth, itemWidth, containerHeight, itemHeight)
    detectDragGestures(onDragEnd = endHandler, onDrag = changeHandler)
}

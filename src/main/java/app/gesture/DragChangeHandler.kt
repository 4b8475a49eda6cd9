/*
 * Handles each drag movement. It consumes the pointer change, adds the drag delta to the current
 * offset, and stores the result back in offsetState, so successive moves add up. Each axis has a
 * lower bound of zero and an upper bound of container size minus item size, where the item size is
 * a dp value converted to pixels with the pointer scope's density.
 */
package app.gesture

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.consumeAllChanges
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.dispatch2.MapUtils

internal class DragChangeHandler(
    private val offsetState: MutableState<Offset>,
    private val scope: PointerInputScope,
    private val containerWidth: MutableState<Dp>,
    private val itemWidth: Float,
    private val containerHeight: MutableState<Dp>,
    private val itemHeight: Float
) : (PointerInputChange, Offset) -> Unit {
    override fun invoke(change: PointerInputChange, dragAmount: Offset) {
        change.consumeAllChanges()
        // Example: a container 300 dp wide and an item width of 100 give 200 dp, which is 400 px
        // at density 2, as the upper bound on x.
        val newX = offsetState.value.x + dragAmount.x
        val newY = offsetState.value.y + dragAmount.y
        // keep the offset inside the container bounds
        offsetState.value = Offset(
            MapUtils.clamp(
                newX,
                0f,
                with(scope) { (containerWidth.value - itemWidth.dp).toPx() }
            ),
            MapUtils.clamp(
                newY,
                0f,
                with(scope) { (containerHeight.value - itemHeight.dp).toPx() }
            )
        )
    }
}

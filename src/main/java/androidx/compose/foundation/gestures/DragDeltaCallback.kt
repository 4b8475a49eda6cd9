/*
 * Forwards a pointer change and its Float delta to the horizontal or the vertical drag handler,
 * both sharing one captured FloatRef. Branch 0 picks horizontal, and any other value picks
 * vertical.
 */
package androidx.compose.foundation.gestures

import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.jvm.internal.Ref

class DragDeltaCallback(val fieldA: Ref.FloatRef, val branch: Int) : Function2<Any?, Any?, Any?> {
  override fun invoke(p1: Any?, p2: Any?): Any? {
    when (branch) {
      0x0 -> return `DragGestureDetectorKt$detectHorizontalDragGestures$5`.onDrag(
          fieldA, p1 as PointerInputChange, p2 as Float)
      else -> return `DragGestureDetectorKt$detectVerticalDragGestures$5`.onDrag(
          fieldA, p1 as PointerInputChange, p2 as Float)
    }
  }
}

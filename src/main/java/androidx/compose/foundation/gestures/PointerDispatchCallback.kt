/*
 * Two-argument dispatcher. Branch 0 passes a pointer change and an Offset to velocity tracking
 * with the captured node, LongRef and VelocityTracker. Any other value passes two Floats to the
 * semantics scroll-by path with a FloatRef, ScrollingLogic and NestedScrollScope.
 */
package androidx.compose.foundation.gestures

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import kotlin.jvm.internal.Ref

class PointerDispatchCallback(val fieldA: Any?, val fieldB: Any?, val fieldC: Any?, val branch: Int) : Function2<Any?, Any?, Any?> {

  override fun invoke(p1: Any?, p2: Any?): Any? {
    when (branch) {
      // Casts run on each call, not at construction, so a wrong capture type shows up only the
      // first time this branch is invoked.
      0x0 -> return `DragGestureNode$initializePointerInputNode$1`.trackVelocity(
          fieldA as DragGestureNode,
          fieldB as Ref.LongRef,
          fieldC as VelocityTracker,
          p1 as PointerInputChange,
          p2 as Offset)
      else -> return `ScrollableKt$semanticsScrollBy$2`.scrollBy(
          fieldA as Ref.FloatRef,
          fieldB as ScrollingLogic,
          fieldC as NestedScrollScope,
          p1 as Float,
          p2 as Float)
    }
  }
}

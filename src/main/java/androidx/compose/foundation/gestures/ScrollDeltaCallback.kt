/*
 * Two-argument callback over a Serializable capture and one other object. Branches 0 to 2 forward
 * scroll deltas, either Float pairs or Offset pairs, with a Float or Long ref. Any other value
 * runs an anchored drag with two Floats.
 */
package androidx.compose.foundation.gestures

import androidx.compose.ui.geometry.Offset
import java.io.Serializable
import kotlin.jvm.internal.Ref

class ScrollDeltaCallback : Function2<Any?, Any?, Any?> {

  val branch: Int
  /**
   * Typed Serializable, which the Kotlin Ref holders cast in invoke satisfy. The secondary
   * constructor stores its FloatRef here and its scope in second, the reverse of its own parameter
   * order.
   */
  val first: Serializable?
  val second: Any?

  constructor(fieldA: Serializable?, fieldB: Any?, branch: Int) {
    this.branch = branch
    this.first = fieldA
    this.second = fieldB
  }

  // always dispatches to the anchored drag branch
  constructor(fieldA: AnchoredDragScope, fieldB: Ref.FloatRef) : this(
      fieldB,
      fieldA,
      3) {
  }

  override fun invoke(p1: Any?, p2: Any?): Any? {
    when (branch) {
      0x0 -> return `ScrollExtensionsKt$animateScrollBy$2`.scroll(
          first as Ref.FloatRef,
          second as ScrollScope,
          p1 as Float,
          p2 as Float
      )
      1 -> return `ScrollExtensionsKt$animateScrollBy$4`.scroll(
          first as Ref.LongRef,
          second as Scroll2DScope,
          p1 as Offset,
          p2 as Offset
      )

      2 -> return `Scrollable2DKt$semanticsScrollBy$2`.scrollBy(
          first as Ref.LongRef,
          second as NestedScrollScope,
          p1 as Offset,
          p2 as Offset
      )

      else -> {
        // Example: invoke(10f, 2f) on this branch calls anchoredDrag(scope, ref, 10f, 2f). A
        // non-Float argument fails the cast before the call.
        val size1 = p2 as Float
        return anchoredDrag(
            second as AnchoredDragScope,
            first as Ref.FloatRef,
            p1 as Float,
            size1
        )
      }
    }
  }
}

/*
 * Dispatches seven single-argument callbacks from two captured values and a selector. Three
 * branches pass a DragDelta to 2D, 1D or scrollable drag handling. Two pass an AnimationScope to
 * transform animations. One removes a bring-into-view request from its queue, and the fallback
 * advances an UpdatableAnimationState.
 */
package androidx.compose.foundation.gestures

import androidx.compose.animation.core.AnimationScope
import kotlin.jvm.internal.Ref

/**
 * Here the selector is the first constructor argument, whereas the sibling callbacks take it last.
 * Every value above 5 reaches the animateTo fallback.
 */
class DragDispatchCallback(val branch: Int, val fieldA: Any?, val fieldB: Any?) : Function1<Any?, Any?> {

  override operator fun invoke(p1: Any?): Any? {
    when (branch) {
      0x0 -> {
        return `Draggable2DNode$drag$2`.drag(
            fieldA as Drag2DScope,
            fieldB as Draggable2DNode,
            p1 as DragEvent.DragDelta
        )
      }
      0x1 -> {
        return `DraggableNode$drag$2`.drag(
            fieldA as DragScope,
            fieldB as DraggableNode,
            p1 as DragEvent.DragDelta
        )
      }
      0x2 -> {
        return `ScrollableNode$drag$2$1`.drag(
            fieldA as NestedScrollScope,
            fieldB as ScrollingLogic,
            p1 as DragEvent.DragDelta
        )
      }
      0x3 -> {
        return `TransformableStateKt$animateBy$3`.animate(
            fieldA as Ref.ObjectRef<*>,
            fieldB as TransformScope,
            p1 as AnimationScope<*, *>
        )
      }
      0x4 -> {
        return `TransformableStateKt$animatePanBy$2`.animate(
            fieldA as Ref.LongRef,
            fieldB as TransformScope,
            p1 as AnimationScope<*, *>
        )
      }
      0x5 -> {
        // The argument is cast to a nullable Throwable, so removal also runs when the cause is
        // null.
        return BringIntoViewRequestPriorityQueue.remove(
            fieldA as BringIntoViewRequestPriorityQueue,
            fieldB as ContentInViewNode.Request,
            p1 as Throwable?
        )
      }
      else -> {
        // The argument must be a boxed Long. A null or Float argument fails the cast.
        return UpdatableAnimationState.animateTo(
            fieldA as UpdatableAnimationState,
            fieldB as Function1<*, *>,
            p1 as Long
        )
      }
    }
  }
}

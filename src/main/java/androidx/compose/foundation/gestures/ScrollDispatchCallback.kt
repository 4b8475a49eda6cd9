/*
 * Four captures and a selector choose among three steps: launching a content-in-view animation
 * with a Float, a default fling with an AnimationScope, or mouse wheel dispatch with an
 * AnimationScope. Branches 0 and 1 cast the captures in constructor order, while the mouse wheel
 * branch reads fourth before third.
 */
package androidx.compose.foundation.gestures

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationVector1D
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

/**
 * The secondary constructor stores update as third and scope as fourth, the order the mouse wheel
 * branch reads them back. Branch 1 casts second and fourth to nullable types, so those captures
 * may be null there.
 */
class ScrollDispatchCallback(val first: Any?, val second: Any?,
    val third: Any?, val fourth: Any?, val branch: Int) : Function1<Any?, Any?> {

  // always dispatches to the mouse wheel branch
  constructor(t: Ref.FloatRef, logic: MouseWheelScrollingLogic, scope: NestedScrollScope,
      update: Function1<*, *>) : this(t, logic, update, scope, 2)

  override operator fun invoke(p1: Any?): Any? {
    when (branch) {
      0x0 -> {
        return `ContentInViewNode$launchAnimation$2$1`.launch(
            first as ContentInViewNode,
            second as UpdatableAnimationState,
            third as Job,
            fourth as NestedScrollScope,
            p1 as Float
        )
      }
      0x1 -> {
        return `DefaultFlingBehavior$performFling$2`.fling(
            first as Ref.FloatRef,
            second as ScrollScope?,
            third as Ref.FloatRef,
            fourth as DefaultFlingBehavior?,
            p1 as AnimationScope<Float, AnimationVector1D>
        )
      }
      else -> {
        // mouse wheel scroll
        return MouseWheelScrollingLogic.dispatch(
            first as Ref.FloatRef,
            second as MouseWheelScrollingLogic,
            fourth as NestedScrollScope,
            third as Function1<*, *>,
            p1 as AnimationScope<Float, AnimationVector1D>
        )
      }
    }
  }
}

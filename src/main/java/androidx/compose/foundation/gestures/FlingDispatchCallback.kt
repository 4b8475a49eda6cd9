/*
 * Holds five captured values for two callbacks. Branch 0 passes a Float to mouse wheel scroll
 * dispatch, along with shared object, Float and Boolean refs. Every other value runs anchored-drag
 * settling with the captured lambdas and animation specs.
 */
package androidx.compose.foundation.gestures

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.DecayAnimationSpec
import kotlin.jvm.internal.Ref

class FlingDispatchCallback(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val branch: Int
) : Function1<Any?, Any?> {

  override operator fun invoke(p1: Any?): Any? {
    when (branch) {
      0x0 -> {
        return `MouseWheelScrollingLogic$dispatchMouseWheelScroll$3`.dispatch(
            first as MouseWheelScrollingLogic,
            second as Ref.ObjectRef<*>,
            third as Ref.FloatRef,
            fourth as ScrollingLogic,
            fifth as Ref.BooleanRef,
            p1 as Float
        )
      }
      else -> {
        // The argument goes to settle uncast, so any value, including null, reaches it unchecked
        // here.
        return AnchoredDraggableState.settle(
            first as Function1<*, *>,
            second as Function0<*>,
            third as AnimationSpec<Float>,
            fourth as DecayAnimationSpec<Float>,
            fifth as Function1<*, *>,
            p1
        )
      }
    }
  }
}

/*
 * Carries a Float amount and two captures into one of two animation steps. Branch 0 runs a delta
 * step on an UpdatableAnimationState with a Long argument. Branch 1 drives a lazy layout scroll
 * from an AnimationScope.
 */
package androidx.compose.foundation.gestures

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.lazy.layout.LazyLayoutScrollScope
import androidx.compose.foundation.lazy.layout.scrollLazyLayout
import kotlin.jvm.internal.Ref

class ScrollAnimationCallback : Function1<Any?, Any?> {

    /**
     * Set only by the constructors below: the FloatRef constructor selects 1 and the
     * UpdatableAnimationState one selects 0. Each constructor therefore fixes which casts in
     * invoke will hold.
     */
    val branch: Int
    /**
     * Passed first to scrollLazyLayout but second to animateDelta.
     */
    val amount: Float
    val first: Any?
    val second: Any?

    override fun invoke(p0: Any?): Any? {
        when (branch) {
            0x0 -> return UpdatableAnimationState.animateDelta(
                    first as UpdatableAnimationState,
                    amount,
                    second as Function1<*, *>,
                    p0 as Long
            )
            else -> {
                return scrollLazyLayout(
                        amount,
                        first as Ref.FloatRef,
                        second as LazyLayoutScrollScope,
                        p0 as AnimationScope<Float, AnimationVector1D>
                )
            }
        }
    }

    constructor(p0: Float, p1: Ref.FloatRef, p2: LazyLayoutScrollScope) {
        branch = 1
        amount = p0
        first = p1
        second = p2
    }

    constructor(p0: UpdatableAnimationState, p1: Float, p2: Function1<*, *>) {
        branch = 0
        first = p0
        amount = p1
        second = p2
    }
}

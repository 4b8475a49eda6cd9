/*
 * Feeds an AnimationScope into a rotate or a zoom animation step, both sharing a captured FloatRef
 * and TransformScope. Branch 0 selects rotation, and any other value selects zoom.
 */
package androidx.compose.foundation.gestures

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationVector1D
import kotlin.jvm.internal.Ref

class TransformDispatchCallback : Function1<Any?, Any?> {
    val branch: Int
    /**
     * These captures are declared with concrete types, not Any?, so invoke casts only the
     * animation scope argument.
     */
    val first: Ref.FloatRef
    val second: TransformScope

    constructor(p0: Ref.FloatRef, p1: TransformScope, p2: Int) {
        branch = p2
        first = p0
        second = p1
    }

    override fun invoke(p0: Any?): Any? {
        when (branch) {
            0x0 -> return `TransformableStateKt$animateRotateBy$2`.animate(
                    first,
                    second,
                    p0 as AnimationScope<Float, AnimationVector1D>
            )
            else -> return `TransformableStateKt$animateZoomBy$3`.animate(
                    first,
                    second,
                    p0 as AnimationScope<Float, AnimationVector1D>
            )
        }
    }
}

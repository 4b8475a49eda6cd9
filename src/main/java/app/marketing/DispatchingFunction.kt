package app.marketing

import F5.g_2
import a6.x_2

import com.seldevik.android.data.model.mappers.capitalizeWord
import com.salesforce.marketingcloud.sfmcsdk.InitializationStatus

import android.content.Context

import androidx.compose.animation.core.AnimationKt
import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.SeekableTransitionState
import androidx.compose.animation.core.SuspendAnimationKt
import androidx.compose.animation.core.TransitionKt
import androidx.compose.animation.core.VectorConvertersKt
import androidx.compose.foundation.text.contextmenu.ProcessTextApi23Impl
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.datastore.DataStoreDelegateKt
import androidx.lifecycle.viewmodel.CreationExtrasKt
import androidx.lifecycle.viewmodel.MutableCreationExtras

// Shared single-argument function; the index selects which call it performs.
class DispatchingFunction(val index: Int) : (Any?) -> Any? {
    /**
     * Each index casts value to one type. A value of another type throws ClassCastException, and
     * null fails every non-null cast. Index 6 is the exception, and index 7 still requires a g_2.
     * Any index outside 0..28, negatives included, takes the else branch and expects an
     * AnimationVector2D.
     */
    override fun invoke(value: Any?): Any? = when(index) {
        0 -> { val p1 = value as InitializationStatus
            // The status is read but not used.
            p1.status
            // Returns Unit, not the status.
            Unit }
        1 -> { val p1 = value as String
            p1.capitalizeWord()
        }
        2 -> { val p1 = value as Context
            ProcessTextApi23Impl.a(p1) }
        3 -> { val p1 = value as Context
            DataStoreDelegateKt.b(p1) }
        4 -> { val p1 = value as Context
            DataStoreDelegateKt.a(p1) }
        5-> { val p1 = value as MutableCreationExtras
            CreationExtrasKt.a(p1) }
        // Accepts any value, null included, and returns a Boolean.
        6 -> (value == null)
        7 -> { val p1 = value as g_2
            // Safe cast: a g_2 that is not an x_2 yields null instead of throwing.
            p1 as? x_2 }
        8 -> { val p1 = value as AnimationVector
            AnimationKt.b(p1) }
        9 -> { val p1 = value as AnimationVector
            AnimationKt.a(p1) }
        10 -> { val p1 = value as AnimationScope<*, *>
            SuspendAnimationKt.h(p1) }
        11 -> { val p1 = value as AnimationScope<*, *>
            SuspendAnimationKt.c(p1) }
        12 -> { val p1 = value as AnimationScope<*, *>
            SuspendAnimationKt.e(p1) }
        13 -> { val p1 = value as SeekableTransitionState<*>
            TransitionKt.g(p1) }
        // At runtime only the zero-argument function type is checked, not the return type.
        14 -> { val p1 = value as () -> Unit
            TransitionKt.f(p1) }
        // value must already be a boxed Float; an Int here throws rather than converting.
        15 -> { val p1 = value as Float
            VectorConvertersKt.d(p1) }
        // value must be a boxed Int; a Float here throws.
        16 -> { val p1 = value as Int
            VectorConvertersKt.c(p1) }
        17 -> { val p1 = value as AnimationVector1D
            VectorConvertersKt.o(p1) }
        18 -> { val p1 = value as Dp
            VectorConvertersKt.k(p1) }
        19 -> { val p1 = value as AnimationVector1D
            VectorConvertersKt.i(p1) }
        20 -> { val p1 = value as DpOffset
            VectorConvertersKt.l(p1) }
        21 -> { val p1 = value as AnimationVector2D
            VectorConvertersKt.g(p1) }
        22 -> { val p1 = value as Size
            VectorConvertersKt.h(p1) }
        23 -> { val p1 = value as AnimationVector2D
            VectorConvertersKt.j(p1) }
        24 -> { val p1 = value as Offset
            VectorConvertersKt.b(p1) }
        25 -> { val p1 = value as AnimationVector2D
            VectorConvertersKt.a(p1) }
        26 -> { val p1 = value as IntOffset
            VectorConvertersKt.q(p1) }
        27 -> { val p1 = value as AnimationVector2D
            VectorConvertersKt.p(p1) }
        28 -> { val p1 = value as IntSize
            VectorConvertersKt.e(p1) }
        else -> { val p1 = value as AnimationVector2D
            VectorConvertersKt.r(p1) }
    }
}

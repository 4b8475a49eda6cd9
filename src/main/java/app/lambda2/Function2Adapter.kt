/*
 * Packs two captured values and a kind code into a two-argument function. invoke casts the
 * captured values and both arguments to the types that the chosen call needs, then forwards them.
 * Any cast that does not match throws ClassCastException.
 */
package app.lambda2

import android.content.Context
import androidx.compose.foundation.lazy.layout.LazyLayoutScrollScope
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState_androidKt
import androidx.compose.material3.carousel.CarouselStateKt
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.RememberManager
import androidx.compose.runtime.SlotWriter
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.saveable.serialization.SerializableSaverKt
import androidx.savedstate.serialization.SavedStateConfiguration
import kotlin.jvm.internal.F

/**
 * Two-argument function whose body is selected by [kind]; [first] and [second] are the captured values.
 */
public class Function2Adapter(
    @JvmField public val kind: Int,
    @JvmField public val first: Any?,
    @JvmField public val second: Any?,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? =
        when (kind) {
            // p2 is forwarded without a cast, so any value, including null, passes through.
            0 -> SerializableSaverKt.b(
                first as k6.b_2,
                second as SavedStateConfiguration,
                p1 as SaverScope,
                p2,
            )
            // The arguments are forwarded with p2 before p1, so the Context must arrive as the
            // second argument and the builder scope as the first.
            1 -> TextFieldSelectionState_androidKt.e(
                first as TextFieldSelectionState,
                second as a6.B_2,
                p2 as Context,
                p1 as TextContextMenuBuilderScope,
            )
            // Both arguments must be non-null Floats; null or any other type throws.
            2 -> CarouselStateKt.a(
                first as F,
                second as LazyLayoutScrollScope,
                p1 as Float,
                p2 as Float,
            )
            else -> ComposerKt.b(
                first as RememberManager,
                second as SlotWriter,
                p1 as Int,
                p2,
            )
        }
}

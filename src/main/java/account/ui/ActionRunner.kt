package account.ui

import android.content.Context
import android.widget.ImageView
import androidx.collection.MutableScatterSet
import androidx.compose.animation.core.a
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.lazy.staggeredgrid.b
import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.input.internal.selection.c
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.MovableContentStateReference
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.State
import androidx.compose.runtime.tooling.CompositionErrorContextImpl
import androidx.datastore.DataStoreSingletonDelegate
import androidx.datastore.migrations.SharedPreferencesMigration
import androidx.datastore.preferences.PreferenceDataStoreSingletonDelegate
import com.seldevik.android.R
import com.seldevik.android.application.MainActivity
import com.seldevik.android.feature.account.ContactInformationActivity
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.Http2Stream
import okhttp3.internal.ws.RealWebSocket
import kotlinx.coroutines.launch
import java.util.LinkedHashMap
import app.base.AppVersionInfo
import app.layout.binding.ActivityContactInformationBinding
import app.shop.ProductColorModel

/**
 * Runs one of several actions picked by kind. receiver and argument are cast per branch, so a
 * wrong pairing fails with ClassCastException only when invoke runs, not at construction.
 */
class ActionRunner(
    private val kind: Int,
    private val receiver: Any?,
    private val argument: Any?,
) : (() -> Any?) {
    override fun invoke(): Any? =
        when(kind) {
            0 -> {
                with(receiver as ContactInformationActivity) {
                    // The birthday is stored before updateSaveButtonState runs, so the button
                    // state reflects the newly picked date.
                    birthday = (argument as ActivityContactInformationBinding).birthdayPicker.dateLong
                    updateSaveButtonState()
                }
                // Returns Unit so every branch yields a value.
                Unit
            }
            1 -> DataStoreSingletonDelegate.a(receiver as DataStoreSingletonDelegate<*>, argument as Context)
            2 -> a(receiver as c6.h_2, argument)
            3 -> b(receiver as State<Boolean>, argument as LazyStaggeredGridState)
            4 -> TextFieldSelectionState.b(receiver as TextFieldSelectionState, argument as Handle)
            5 -> c(receiver as a6.B_2, argument as Function1<*, *>)
            6 -> ComposerImpl.a(receiver as ComposerImpl, argument as MovableContentStateReference)
            7 -> Recomposer.d(receiver as MutableScatterSet<ControlledComposition>, argument as ControlledComposition)
            8 -> CompositionErrorContextImpl.a(receiver as CompositionErrorContextImpl, argument)
            9 -> SharedPreferencesMigration.a(receiver as Context, argument as String)
            10 -> PreferenceDataStoreSingletonDelegate.a(receiver as Context, argument as PreferenceDataStoreSingletonDelegate)
            11 -> {
                // A selected colour gets the highlighted preview background; any other colour gets
                // the plain one.
                val isSelected = (argument as ProductColorModel).selected
                (receiver as ImageView).setBackgroundResource(if (isSelected) R.drawable.product_preview_image_selected else R.drawable.product_preview_image)
            }
            12 -> {
                Http2Connection.ReaderRunnable.b(receiver as Http2Connection, argument as Http2Stream)
            }
            13 -> Http2Connection.ReaderRunnable.a(receiver as Http2Connection, argument as kotlin.jvm.internal.I_2)
            14 -> RealWebSocket.d(receiver as kotlin.jvm.internal.I_2, argument as kotlin.jvm.internal.I_2)
            15 -> {
                // Maps each accepted JSON name to its element index.
                val result = LinkedHashMap<String, Int>()
                val json = argument as p6.b_2
                val useAltNames = json.a.m
                val descriptor = receiver as m6.g_2
                // names are matched in lower case only for enum descriptors
                val prepared = useAltNames && descriptor.kind == m6.j_2.i

                // Runs before any names are added to result.
                q6.n_2.o(descriptor, json)

                for (ind in 0 until descriptor.e()) {
                    val annotation = descriptor.g(ind).filterIsInstance<p6.q_2>().singleOrNull()
                    annotation?.names?.let { names ->
                        for (name in names) {
                            // When prepared is true, alternative names are stored lower case, so
                            // lookups must lower-case the key too.
                            val keyName = if (prepared) name.lowercase() else name
                            q6.n_2.g(result, descriptor, keyName, ind)
                        }
                    }
                    // With prepared set, the element's own name is also registered, lower-cased,
                    // after its alternative names.
                    if (prepared) {
                        val keyName = descriptor.f(ind).lowercase()
                        q6.n_2.g(result, descriptor, keyName, ind)
                    }
                }
                // When no name was registered, C5.B_2.d is returned instead of the empty map.
                if (result.isEmpty()) C5.B_2.d else result
            }
            else -> {
                (receiver as AppVersionInfo).let {
                    val activity = argument as MainActivity
                    // An ended version closes the activity; otherwise signed-in collection starts
                    // through viewModel.launch.
                    if (it.hasEnded) {
                        activity.finish()
                    } else {
                        val viewModel = activity.viewModel
                        viewModel.launch {
                            viewModel.collectSignedIn()
                        }
                    }
                }
                Unit
            }
        }
}

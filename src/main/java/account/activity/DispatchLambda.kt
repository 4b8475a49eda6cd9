package account.activity

import F5.g_2
import a6.f0_2
import a6.g0_2
import a6.o0_2
import a6.p_2
import android.content.SharedPreferences
import android.graphics.RectF
import android.os.Bundle
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.text.AndroidParagraph
import androidx.compose.ui.text.TextInclusionStrategy
import androidx.lifecycle.viewmodel.compose.d
import com.seldevik.android.feature.shop.ShopFragment
import com.seldevik.android.feature.store.StoreFragment
import com.seldevik.android.views.StandardWebView
import e6.u_2
import app.list.r_2
import app.shop.ShopViewModel
import app.shop.VenmoErrorResult

/** Two-argument callback whose behaviour is selected by [kind]. */
class DispatchLambda(
    val target: Any?,
    val kind: Int
) : Function2<Any?, Any?, Any?> {
    /**
     * Each kind casts target, p1 and p2 to fixed types, so pairing a kind with the wrong target
     * throws ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> {
            val p1 = p1 as Composer
            val p2 = p2 as Int
            // shouldExecute receives whether the low two bits of p2 differ from 0b10, and the
            // lowest bit of p2. When it returns false, the group is skipped rather than composed.
            if (p1.shouldExecute(p2 and 0b11 != 0b10, p2 and 0b1)) {
                if (isTraceInProgress()) {
                    // Start and end trace events are paired. traceEventEnd below runs under the
                    // same isTraceInProgress check.
                    traceEventStart(
                        -1223667483,
                        p2,
                        -1,
                        "com.seldevik.android.feature.points.HowPointsWork.onCreate.<anonymous>.<anonymous> (HowPointsWork.kt:52)"
                    )
                }

                val `this` = target as HowPointsDialog
                val openLink = `this`.openLink

                // Keep the remembered back callback unless the dialog instance changed
                val changedInstance = p1.changedInstance(`this`)
                var onBackClick = p1.rememberedValue()
                // Composer.Empty means nothing has been remembered yet. The new lambda is stored
                // so later recompositions reuse it.
                if (changedInstance || onBackClick == Composer.Empty) {
                    onBackClick = { `this`.dismiss() }
                    p1.updateRememberedValue(onBackClick)
                }

                howPointsWorkContent(
                    openLink = openLink,
                    onBackClick = onBackClick as () -> Unit,
                    composer = p1,
                    changed = 0b0
                )

                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                p1.skipToGroupEnd()
            }
            Unit
        }

        1 -> {
            val p1 = p1 as Set<*>
            val p2 = p2 as Snapshot

            // Kinds 1 to 3 only forward their arguments to the shown helpers and return their
            // result.
            SnapshotStateObserver.a(target as SnapshotStateObserver, p1, p2)
        }

        2 -> {
            val p1 = p1 as RectF
            val p2 = p2 as RectF

            AndroidParagraph.a(target as TextInclusionStrategy, p1, p2)
        }

        3 -> {
            val p1 = p1 as SaverScope
            val p2 = p2 as MutableState<Any?>

            d(target as Saver<Any?, Any?>, p1, p2)
        }

        4 -> {
            val p1 = p1 as String
            val p2 = p2 as Bundle

            val `this` = target as ShopFragment

            // Only a signed-out result resets the shop: it clears the web view cache, zeroes the
            // cart count and reloads the provider URL. Any other result does nothing.
            when (p2.getBoolean("isSignedOut")) {
                true -> {
                    `this`.binding!!.webView.clearCache(true)
                    `this`.cartItemCount = 0
                    `this`.loadUrl(`this`.urlProvider.shopUrl)
                }
                else -> {}
            }
            Unit
        }

        5 -> {
            val p1 = p1 as String?
            val p2 = p2 as Exception?

            val `this` = target as ShopViewModel

            // A non-null request string takes precedence, and the exception is posted only when p1
            // is null. apply writes the preference asynchronously.
            when {
                p1 != null -> {
                    val editor: SharedPreferences.Editor = `this`.sharedPreferencesManager.preferences.edit()
                    editor.putString("VENMO_PENDING_REQUEST", p1)
                    editor.apply()
                }

                p2 != null -> {
                    `this`.venmoResults.post(VenmoErrorResult(p2))
                }
            }
            Unit
        }

        6 -> {
            val p1 = p1 as String
            val p2 = p2 as Boolean

            val `this` = (target as StoreFragment).viewModel

            // A store that findStore cannot resolve is ignored. p2 is passed through unchanged.
            `this`.findStore(p1)?.let {
                `this`.saveSelectedStore(it, p2)
            }
            Unit
        }

        else -> {
            val p1 = p1 as Int
            val p2 = p2 as g_2
            val p2k = p2.key

            val collectElement = (target as u_2<*>).e[p2k]

            // Emissions must come from the collecting job or a scope coroutine below it
            if (p2k === f0_2.d) {
                val collectJob = collectElement as g0_2?
                var job: g0_2? = p2 as g0_2
                while (job != null && job !== collectJob && job is r_2<*>) {
                    job = (o0_2.e.get(job) as p_2?)?.parent
                }

                if (job !== collectJob) {
                    error(
                        "Flow invariant is violated:" +
                                "\n\t\tEmission from another coroutine is detected." +
                                "\n\t\tChild of $job, expected child of $collectJob." +
                                "\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited." +
                                "\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                    )
                }

                // The count grows only when a collect job was present in the context.
                if (collectJob != null) p1 + 1 else p1
            } else {
                // For any other key the element must be the identical instance. A mismatch returns
                // Integer.MIN_VALUE instead of a count.
                if (p2 !== collectElement) Integer.MIN_VALUE else p1 + 1
            }
        }
    }
}

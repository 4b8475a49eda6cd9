package account.activity

import android.content.SharedPreferences
import android.os.Bundle
import com.seldevik.android.feature.shop.ShopFragment
import com.seldevik.android.feature.store.StoreFragment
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
                    `this`.venmoResults.tryEmit(VenmoErrorResult(p2))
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

        // Kind 0 was HowPointsDialog's composable content as compiled; the Compose compiler now
        // builds it from HowPointsDialog.kt's setContent block. Kinds 1-3 (Compose snapshot,
        // paragraph and saver internals) and the rest (the coroutines flow-invariant check) were
        // only library internals, dropped.
        else -> throw IllegalArgumentException("kind $kind")
    }
}

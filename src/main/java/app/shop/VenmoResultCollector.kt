/*
 * Delivers Venmo results from the view model to the shop's web page until its coroutine is
 * cancelled, since the SharedFlow never completes. Success data goes to the page's Venmo payment
 * function, errors open a dialog, and a reload result reloads the page.
 */
package app.shop

import account.ui.DialogClickHandler
import com.seldevik.android.R
import com.seldevik.android.feature.shop.ShopFragment
import com.seldevik.android.views.StandardWebView

class VenmoResultCollector(private val fragment: ShopFragment) {
    suspend fun observe() {
        fragment.viewModel.venmoFlow.collect { result ->
            when (result) {
                // Pass the Venmo payment data to the web page.
                is VenmoSuccessResult -> {
                    // The JSONObject's string form is JSON text, so the page receives it as an
                    // object literal argument.
                    fragment.binding!!.webView.evaluateJavascript(
                        "window.mobileVenmoProcessPayment(${result.paymentJs})",
                        IgnoringValueCallback()
                    )
                }

                // Show errors from the Venmo flow.
                is VenmoErrorResult -> {
                    fragment.showErrorDialog(
                        result.error,
                        R.string.venmo_error, DialogClickHandler(fragment, 6)
                    )
                }

                is VenmoReloadResult -> {
                    fragment.binding!!.webView.reload()
                }
            }
        }
    }
}

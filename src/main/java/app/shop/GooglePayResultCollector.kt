/*
 * Delivers Google Pay results from the view model into the shop's web page. observe() collects
 * googlePayFlow, a SharedFlow that never completes, so it suspends until its coroutine is
 * cancelled. Because it calls WebView methods, it must be collected on the main thread. A success
 * passes the payment data to one of two page functions, chosen from the WebView's current url; an
 * error opens an error dialog.
 */
package app.shop

import com.seldevik.android.R
import com.seldevik.android.feature.shop.ShopFragment
import com.seldevik.android.views.StandardWebView

class GooglePayResultCollector(private val fragment: ShopFragment) {
    suspend fun observe() {
        fragment.viewModel.googlePayFlow.collect { result ->
            when (result) {
                // Cart and delivery pages process the payment, other pages authorize it
                is SuccessResult -> {
                    // A null url becomes empty and matches neither path, so it takes the
                    // authorization branch; the checks below are plain substring tests anywhere in
                    // the url.
                    val urlInPage: String = fragment.binding!!.webView.url.orEmpty()

                    fragment.urlProvider
                    val onShoppingCart: Boolean =
                        urlInPage.contains("/shopping-cart")
                    val onDelivery: Boolean = urlInPage.contains("/checkout/delivery")

                    when {
                        onShoppingCart || onDelivery ->
                            fragment.binding!!.webView.evaluateJavascript(
                                "window.mobileAppGooglePayProcessPayment(${result.paymentJs})",
                                IgnoringValueCallback()
                            )

                        else ->
                            fragment.binding!!.webView.evaluateJavascript(
                                "window.mobileAppGooglePayProcessAuthorizationPayment(${result.paymentJs})",
                                IgnoringValueCallback()
                            )
                    }
                }
                // Show errors from the Google Pay flow
                is ErrorResult2 -> {
                    fragment.showErrorDialog(
                        result.exception,
                        R.string.google_pay_error, null
                    )
                }
            }
        }
    }
}

/*
 * Exposes methods to a web page's JavaScript through @JavascriptInterface. WebView invokes these
 * on its own background thread, so most of them post their work to the main thread before touching
 * UI or state. The work goes to the JavaScriptHandler set by setJavaScriptHandler. The shop calls
 * (navigation, store, cart, analytics, login, Venmo and Google Pay) act only when that handler is
 * a ShopFragment and return silently otherwise. The checkout callbacks reach any handler through
 * its default no-op methods. evaluateCallback sends answers back into the ShopFragment's web view,
 * and nothing acts until a handler is set.
 */
package com.seldevik.android.views

import account.activity.DispatchLambda
import app.analytics2.AnalyticsEvent
import app.analytics2.CrashReporter
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.webkit.JavascriptInterface
import com.seldevik.android.feature.shop.ShopFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.json.JSONException
import org.json.JSONObject
import app.shop.ResultDispatcher
import app.shop.ShopResultConsumer
import app.shop.ErrorResult2
import app.shop.VenmoReloadResult
import adapter.MenuAdapter
import app.analytics.AnalyticsWrapper
import app.shop.IgnoringValueCallback

class JSApi {
    /**
     * Main-thread handler that every posting method uses to move its work off the JavaScript
     * thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Read when each posted task runs, not when it was posted. A handler cleared in between turns
     * the task into a no-op.
     */
    private var javaScriptHandler: JavaScriptHandler? = null
    /**
     * Elapsed-realtime stamp of the last accepted Google Pay request. It starts at 0 and is
     * written from the JavaScript thread.
     */
    private var lastGooglePayRequestTime: Long = 0

    @JavascriptInterface
    fun logEvent(name: String, jsonParams: String) {
        mainHandler.post { this.handleLogEvent(name, jsonParams) }
    }

    @JavascriptInterface
    fun logOrderDetails(json: String) {
        mainHandler.post { this.handleLogOrderDetails(json) }
    }

    @JavascriptInterface
    fun accountLoginSubmitIdTokenHandler(json: String) {
        mainHandler.post { this.handleAccountLoginSubmitIdToken(json) }
    }

    @JavascriptInterface
    fun resetNav() {
        mainHandler.post { this.handleResetNav() }
    }

    @JavascriptInterface
    fun showNav() {
        mainHandler.post { this.handleShowNav() }
    }

    @JavascriptInterface
    fun hideNav() {
        mainHandler.post { this.handleHideNav() }
    }

    @JavascriptInterface
    fun setStoreInfo(selectedStore: String) {
        mainHandler.post { this.handleSetStoreInfo(selectedStore) }
    }

    /**
     * The two getters answer directly on the calling thread, because the page receives their
     * return value.
     */
    @JavascriptInterface
    fun getOSName(): String {
        return "Android"
    }

    @JavascriptInterface
    fun getAppVersion(): String {
        return "3.12.6"
    }

    @JavascriptInterface
    fun updateCartCount(cartCount: String) {
        mainHandler.post { this.handleUpdateCartCount(cartCount) }
    }

    @JavascriptInterface
    fun venmoCreatePaymentRequest(json: String) {
        mainHandler.post { this.handleVenmoCreatePaymentRequest(json) }
    }

    @JavascriptInterface
    fun googlePayCreatePaymentRequestHandler(json: String) {
        // ignore repeated requests within 1.2 seconds
        if (SystemClock.elapsedRealtime() - lastGooglePayRequestTime < 1200) {
            // Dropped calls don't move the stamp, so the window counts from the last accepted
            // request. If a request is accepted at 5000 ms, a call at 5900 ms (900 < 1200) is
            // dropped and one at 6300 ms (1300) goes through.
            return
        }
        lastGooglePayRequestTime = SystemClock.elapsedRealtime()
        mainHandler.post { this.handleGooglePayCreatePaymentRequest(json) }
    }

    @JavascriptInterface
    fun googlePayProcessPaymentHandler(json: String) {
        mainHandler.post { this.handleGooglePayProcessPayment(json) }
    }

    // The review-order page's answers to the Google Pay checkout (GooglePayBridge) go to its handler.
    @JavascriptInterface
    fun onPaymentResult(json: String?) {
        mainHandler.post { javaScriptHandler?.onPaymentResult(json) }
    }

    @JavascriptInterface
    fun onPaymentError(json: String?) {
        mainHandler.post { javaScriptHandler?.onPaymentError(json) }
    }

    @JavascriptInterface
    fun onTransactionInfo(json: String?) {
        mainHandler.post { javaScriptHandler?.onTransactionInfo(json) }
    }

    @JavascriptInterface
    fun onOrderResult(json: String?) {
        mainHandler.post { javaScriptHandler?.onOrderResult(json) }
    }

    @JavascriptInterface
    fun onSummaryReady() {
        mainHandler.post { javaScriptHandler?.onSummaryReady() }
    }

    @JavascriptInterface
    fun onPaymentReady() {
        mainHandler.post { javaScriptHandler?.onPaymentReady() }
    }

    @JavascriptInterface
    fun onShippingReady() {
        mainHandler.post { javaScriptHandler?.onShippingReady() }
    }

    /**
     * Opens the Play Store when Venmo is missing. Otherwise it collects device data into
     * paymentManager and starts Venmo tokenization with the payment profile parsed from the page's
     * text.
     */
    private fun handleVenmoCreatePaymentRequest(s: String) {
        val javaScriptHandler = javaScriptHandler ?: return
        val shopFragment = javaScriptHandler as? ShopFragment ?: return
        if (!shopFragment.isAdded) return
        val context = shopFragment.activity ?: return
        val viewModel = shopFragment.viewModel
        val paymentManager = viewModel.paymentManager
        try {
            // Throws NameNotFoundException when the Venmo app isn't installed. The page then gets
            // VenmoReloadResult and the store listing opens instead of tokenizing.
            context.packageManager.getPackageInfo("com.venmo", 0)
        } catch (e: PackageManager.NameNotFoundException) {
            viewModel.venmoResults
                .tryEmit(VenmoReloadResult)
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.venmo")
            context.startActivity(intent)
            return
        }
        // One callback receives both the tokenize answer and any exception thrown before it.
        val callback = DispatchLambda(viewModel, 5)
        try {
            val applicationContext = context.applicationContext
            // The device data goes with the Venmo payment.
            paymentManager.dataCollector?.collectDeviceData(applicationContext) { deviceData, _ ->
                paymentManager.deviceData = deviceData
            }
            val venmoRequest = paymentManager.paymentProfileParser.parsePaymentProfile(s)
            // The pending request (kept until the Venmo app returns) or the error goes to DispatchLambda 5.
            paymentManager.venmoClient?.tokenizeVenmoAccount(context, venmoRequest) { pendingRequest, error ->
                callback.invoke(pendingRequest, error)
            }
        } catch (e: Exception) {
            // Failures in profile parsing or tokenize setup reach the same callback with a null
            // request.
            callback.invoke(null, e)
        }
    }

    /**
     * Shows the tabs even when the fragment is detached. Resetting the tab adapter needs the
     * fragment added and its binding non-null, or binding!! throws.
     */
    private fun handleResetNav() {
        val javaScriptHandler = javaScriptHandler ?: return
        val shopFragment = javaScriptHandler as? ShopFragment ?: return
        shopFragment.showShopTabs(true)

        if (!shopFragment.isAdded) return
        val binding = shopFragment.binding
        val adapter = binding!!.shopTabsRecyclerview.adapter
        val purchase: MenuAdapter? = adapter as? MenuAdapter
        if (purchase != null) {
            // selectedIndex is set to -1, and notifyDataSetChanged rebinds every row so the change
            // shows.
            purchase.selectedIndex = -1
            purchase.notifyDataSetChanged()
        }
    }

    private fun handleShowNav() {
        val handler = javaScriptHandler ?: return
        val fragment = handler as? ShopFragment ?: return
        fragment.showShopTabs(true)
    }

    private fun handleHideNav() {
        val handler = javaScriptHandler ?: return
        val fragment = handler as? ShopFragment ?: return
        fragment.showShopTabs(false)
    }

    /**
     * Stores the page's text as STORE_NUMBER. apply writes asynchronously, and the fragment need
     * not be added.
     */
    private fun handleSetStoreInfo(s: String) {
        val handler = javaScriptHandler ?: return
        val fragment = handler as? ShopFragment ?: return
        val sharedPreferencesManager = fragment.sharedPreferencesManager
        val preferencesHolder = sharedPreferencesManager.preferences
        val editor = preferencesHolder.edit()
        editor.putString("STORE_NUMBER", s)
        editor.apply()
    }

    private fun handleUpdateCartCount(s: String) {
        val handler = javaScriptHandler ?: return
        val fragment = handler as? ShopFragment ?: return

        // Non-numeric text counts as 0. "3" gives 3, while "", "3.0" or " 3" give 0.
        var count = 0
        try {
            count = s.toInt()
        } catch (_: NumberFormatException) {
        }

        // The count is kept even while the fragment is detached. The toolbar is redrawn only when
        // the fragment is added.
        fragment.cartItemCount = count

        if (fragment.isAdded) {
            fragment.updateToolbar()
        }

    }

    private fun handleGooglePayProcessPayment(jsonStr: String) {
        val javaScriptHandler = javaScriptHandler ?: return
        val shopFragment = javaScriptHandler as? ShopFragment ?: return
        var url = ""
        val viewModel = shopFragment.viewModel
        val urlProvider = viewModel.urlProvider
        try {
            url = viewModel.paymentManager.processGooglePayPayment(
                jsonStr,
                urlProvider.environment.baseUrl(),
                urlProvider.orderConfirmationPath
            )
            // An empty URL is turned into an exception so it takes the same error path: a
            // Crashlytics log line and ErrorResult2 on googlePayResults.
            if (url.isEmpty()) {
                throw Exception("OrderConfirmation url is empty")
            }
        } catch (e: Exception) {
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.log("processGooglePayPayment exception $jsonStr")
            viewModel.googlePayResults
                .tryEmit(ErrorResult2(e))
        }
        // url stays empty on any failure, so the confirmation page loads only after success.
        if (url.isNotEmpty()) {
            shopFragment.loadUrl(url)
        }
    }

    private fun handleGooglePayCreatePaymentRequest(s: String) {
        val fragment = this.javaScriptHandler ?: return
        val shopFragment = fragment as? ShopFragment ?: return
        // Runs only while the fragment is added. A detached fragment ignores the request.
        if (shopFragment.isAdded) {
            val viewModel = shopFragment.viewModel
            val paymentManager = viewModel.paymentManager
            val onError = ShopResultConsumer(viewModel, 2)
            try {
                // The Google Pay result becomes the page's payment result (ResultDispatcher -> googlePayResults).
                val request = ResultDispatcher(paymentManager, ShopResultConsumer(viewModel, 1))
                paymentManager.googlePayHelper
                    .startPaymentRequest(request, paymentManager.googlePayClient, s)
            } catch (e: Exception) {
                // Only exceptions thrown while starting the request land here. Later results
                // travel through ResultDispatcher.
                onError.invoke(e)
            }
        }
    }

    /**
     * A true Success stamps LAST_LOGIN_TIME with the current time. Both the normal path and the
     * failure path set loginState to true, so observers always hear back.
     */
    private fun handleAccountLoginSubmitIdToken(jsonStr: String) {
        val javaScriptHandler = javaScriptHandler ?: return
        val shopFragment = javaScriptHandler as? ShopFragment ?: return

        try {
            val jsonObject = JSONObject(jsonStr)
            val bool = jsonObject.getBoolean("Success")
            if (bool) {
                val sharedPreferencesManager = shopFragment.sharedPreferencesManager
                val loginTime = System.currentTimeMillis()
                val editor = sharedPreferencesManager.preferences.edit()
                editor.putLong("LAST_LOGIN_TIME", loginTime)
                editor.apply()
            }
            shopFragment.viewModel.loginState.setValue(true)
        } catch (e: Exception) {
            shopFragment.viewModel.loginState.setValue(true)
            // A malformed payload, or a missing or non-boolean Success key, lands here and is
            // reported with the raw text.
            CrashReporter.recordError(jsonStr, e)
        }
    }

    /**
     * Turns the order JSON into a flat string map for a PURCHASE event and renames visitorId to
     * webVisitorId. For example, {"visitorId":"a","total":12.5} becomes webVisitorId=a,
     * total=12.5, and nested values keep their JSON text. Unparsable text still tracks the event,
     * with a null map.
     */
    private fun handleLogOrderDetails(s: String) {
        val handler = this.javaScriptHandler ?: return
        val shopFragment = handler as? ShopFragment ?: return
        val analyticsTracker = shopFragment.analyticsManager
        var map: MutableMap<String, String>? = null
        try {
            val jsonObject = JSONObject(s)
            if (jsonObject.has("visitorId")) {
                val obj = jsonObject["visitorId"]
                jsonObject.remove("visitorId")
                jsonObject.put("webVisitorId", obj)
            }
            map = jsonObject.keys().asSequence().associateWithTo(mutableMapOf()) {
                jsonObject[it].toString()
            }
        } catch (ignored: JSONException) {
        }

        analyticsTracker.trackAction(AnalyticsEvent.PURCHASE, map)
    }

    /**
     * Converts the page's JSON parameters with AnalyticsWrapper.toBundle and logs them to Firebase
     * under the page-given name. Unparsable parameters drop the event.
     */
    private fun handleLogEvent(name: String, jsonStr: String) {
        val javaScriptHandler = javaScriptHandler ?: return
        val shopFragment = javaScriptHandler as? ShopFragment ?: return
        val viewModel = shopFragment.viewModel
        val analyticsTracker = viewModel.analyticsManager

        val wrapper = analyticsTracker.adobeTracker

        val jsonObject: JSONObject
        try {
            jsonObject = JSONObject(jsonStr)
        } catch (e: JSONException) {
            e.message
            return
        }
        val params: Bundle = AnalyticsWrapper.toBundle(jsonObject)
        wrapper.firebase.logEvent(name, params)
    }

    /**
     * Connects the page to a handler. Passing null disconnects it, and later posted calls become
     * no-ops.
     */
    fun setJavaScriptHandler(javaScriptHandler: JavaScriptHandler?) {
        this.javaScriptHandler = javaScriptHandler
    }

    /**
     * The page side of the bridge: StandardWebView hands its calls to this handler (ShopFragment, or
     * ShopReviewOrderActivity, which answers the Google Pay checkout; the shop calls reach only ShopFragment).
     */
    interface JavaScriptHandler {
        /**
         * Default no-op bodies let each handler override only the checkout callbacks it answers.
         */
        fun onPaymentResult(jsonData: String?) {}
        fun onPaymentError(jsonData: String?) {}
        fun onTransactionInfo(jsonData: String?) {}
        fun onOrderResult(jsonData: String?) {}
        fun onSummaryReady() {}
        fun onPaymentReady() {}
        fun onShippingReady() {}
    }

    companion object {
        /** Answers a page call: runs the page's callback function with the data, in the handler's web view. */
        @JvmStatic
        fun evaluateCallback(jsApi: JSApi, callback: String, data: String) {
            // data is inserted unquoted, so it must already be a JavaScript expression such as
            // JSON text, and callback must name a function the page can reach. Nothing runs unless
            // the handler is a ShopFragment with a web view. The call must come from the main
            // thread, as evaluateJavascript requires.
            val fragment = jsApi.javaScriptHandler as? ShopFragment ?: return
            fragment.binding?.webView?.evaluateJavascript("$callback($data)", IgnoringValueCallback())
        }
    }
}

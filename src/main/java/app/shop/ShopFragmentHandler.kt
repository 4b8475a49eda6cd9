/*
 * Groups several shop screen callbacks into one function object. The kind index picks the branch,
 * and each branch casts the incoming value to the type it expects. That covers camera permission
 * results, an account token, navigation and progress states, search queries, top navigation taps
 * in the web view, and web view error reports. Every branch acts on the fragment, its view model
 * or analytics, and invoke always returns Unit.
 */
package app.shop

import android.content.pm.PackageManager
import android.webkit.WebView
import app.analytics2.AnalyticsEvent
import app.base.SessionState
import app.resource.Resource
import app.resource.Status
import com.adobe.marketing.mobile.Event
import com.adobe.marketing.mobile.MobileCore
import com.seldevik.android.feature.shop.ShopFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.json.JSONObject

/**
 * Callbacks of the shop screen; [kind] selects which one this instance handles.
 */
class ShopFragmentHandler(val fragment: ShopFragment, val kind: Int) : (Any?) -> Any? {

    /**
     * Passing a value of the wrong type for this kind throws ClassCastException at the cast.
     */
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                // Camera permission result
                val permissionChange = value as SessionState
                // The scanner opens only when permission is granted; both outcomes are tracked.
                if (permissionChange.state == PackageManager.PERMISSION_GRANTED) {
                    fragment.analyticsManager.trackAction(AnalyticsEvent.PERMISSION_CAMERA_GRANTED, null)
                    fragment.openBarcodeScanner()
                } else {
                    fragment.analyticsManager.trackAction(AnalyticsEvent.PERMISSION_CAMERA_DENIED, null)
                }
            }
            1 -> {
                // Inject the received token into the account login
                val superToken = value as String
                // The empty lambda means nothing runs after the login injection.
                fragment.injectAccountLogin(superToken) {}
            }
            2 -> {
                val resource = value as Resource
                when (resource.status) {
                    // A NAVIGATE resource with null data is ignored.
                    Status.NAVIGATE -> (resource.data as String?)?.let { fragment.loadUrl(it) }
                    Status.PAUSE -> fragment.setProgressVisible(false)
                    // The fragment is resumed before the progress indicator is shown again.
                    Status.RESUME -> {
                        fragment.resume()
                        fragment.setProgressVisible(true)
                    }
                }
            }
            3 -> {
                // Run the site search
                val query = value as String
                fragment.viewModel.search(query)
            }
            4 -> {
                // Top navigation item tapped in the web view
                val node = value as String
                val analytics = fragment.viewModel.analyticsManager
                // For node "cart" the event is named "cart_tapped".
                val eventName = node + "_tapped"
                val contextData = analytics.buildContextData(null, null)
                val eventData = HashMap<String, Any?>()
                eventData["action"] = eventName
                eventData["contextdata"] = contextData
                // The same event name and context data are sent twice: once through MobileCore as
                // a generic track event, and once through the app's own tracker.
                val event = Event.Builder(
                    "Analytics Track",
                    "com.adobe.eventType.generic.track",
                    "com.adobe.eventSource.requestContent",
                    null
                )
                event.setEventData(eventData)
                MobileCore.dispatchEvent(event.build())
                analytics.adobeTracker.trackEvent(eventName, contextData)

                val webView: WebView = fragment.binding!!.webView
                val urlProvider = fragment.urlProvider
                // "home" loads the home URL directly. Any other node is handed to the page's
                // script with action "open".
                if (node == "home") {
                    webView.loadUrl(urlProvider.homeUrl)
                } else {
                    // JSONObject.quote escapes the node into a quoted string literal, so quotes or
                    // backslashes in the node cannot break the script.
                    webView.evaluateJavascript(
                        "window.CaleresMobileAppContext.SendMobileAppData(this, \"top-nav\", { action: \"open\", node: " +
                            JSONObject.quote(node) + " });",
                        IgnoringValueCallback(0)
                    )
                }
            }
            else -> {
                // Web view error report
                val error = value as String
                // An error text equal to the literal "null" is skipped. Any other text is logged
                // to Crashlytics and marks the error as shown in the web state.
                if (error != "null") {
                    FirebaseCrashlytics.getInstance().log(error)
                    fragment.viewModel.webState.errorShown.post(true)
                }
            }
        }
        return Unit
    }
}

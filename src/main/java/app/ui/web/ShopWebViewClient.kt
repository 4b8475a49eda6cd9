/*
 * Drives the shop WebView: load events update the hosting ShopFragment's progress bar, toolbar and
 * cart count, and shouldOverrideUrlLoading routes navigations. Main-frame URLs are checked in
 * order as map links, sign-in pages, tel:, sms:, links on the environment's base URL and
 * everything else. Each one either opens a native screen or an external app, or is left to the
 * WebView. pageFinished is shared between the load callbacks and history updates: it turns false
 * in onPageStarted and true in onPageFinished. Context and fragment are both held weakly, and
 * fragment work is skipped when the fragment is gone or not a ShopFragment.
 */
package app.ui.web

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.http.SslError
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.net.toUri
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsTracker
import app.analytics2.CrashReporter
import app.dispatch2.Helpers
import app.config.EnvironmentManager
import app.marketing.DeepLinkRouter
import app.resource.Resource
import app.resource.Status
import app.util.ActivityUtils
import com.seldevik.android.auth.signin.SignInActivity
import com.seldevik.android.contentprovider.user.db.ObservableDatabase
import com.seldevik.android.feature.shop.ShopFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import java.io.UnsupportedEncodingException
import java.lang.ref.WeakReference
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.Locale

class ShopWebViewClient(
    context: Context,
    private val environmentManager: EnvironmentManager,
    private val database: ObservableDatabase,
    private val packageManager: PackageManager,
    private val analyticsManager: AnalyticsTracker,
    private val redirectRouter: DeepLinkRouter
) : WebViewClient() {
    private val contextRef: WeakReference<Context>
    /**
     * Set by the owner after construction; while it is null or holds another ShopHost, the load
     * callbacks leave the UI alone.
     */
    var fragmentRef: WeakReference<ShopHost>? = null
    /**
     * Starts true, so history is recorded before any page has loaded.
     */
    private var pageFinished = true

    /**
     * Starts the intent if an activity can handle it; otherwise the failure is logged to
     * Crashlytics and nothing is started.
     */
    private fun startIntentSafely(intent: Intent) {
        // Neither failure path shows anything to the user: an unresolvable intent is only logged,
        // and a collected context means startActivity never runs.
        if (intent.resolveActivity(packageManager) != null) {
            contextRef.get()?.startActivity(intent)
        } else {
            val message = "Unable to resolve activity for intent: $intent"
            FirebaseCrashlytics.getInstance().log(message)
        }
    }

    override fun doUpdateVisitedHistory(
        view: WebView,
        url: String,
        isReload: Boolean
    ) {
        // History is only updated once the current page has finished loading.
        if (pageFinished) {
            super.doUpdateVisitedHistory(
                view,
                url,
                isReload
            )
        }
    }

    override fun onPageCommitVisible(
        view: WebView,
        url: String
    ) {
        super.onPageCommitVisible(
            view,
            url
        )
        val mayBeFragment = fragmentRef
        if (mayBeFragment != null) {
            // The ShopHost in fragmentRef is cast to ShopFragment; another host (the store locator) is skipped.
            val fragment = mayBeFragment.get() as? ShopFragment
            if (fragment != null && fragment.isAdded) {
                fragment.setProgressVisible(true)
                fragment.updateToolbar()
            }
        }
    }

    override fun onPageFinished(
        view: WebView,
        url: String
    ) {
        super.onPageFinished(
            view,
            url
        )
        // Set before the fragment checks, so history updates resume even when no fragment is
        // attached.
        pageFinished = true
        val mayBeFragment = fragmentRef
        if (mayBeFragment != null) {
            val fragment = mayBeFragment.get() as? ShopFragment
            if (fragment != null) {
                // A finished page whose URL contains logoff=1 sends the fragment to its logoff URL
                // and skips the rest; this happens even if the fragment is not added.
                if (url.contains("logoff=1")) {
                    fragment.loadUrl(fragment.urlProvider.logoffUrl)
                } else if (fragment.isAdded) {
                    // binding!! throws once the fragment's view is gone; that and any other
                    // exception here is logged with the URL and reported instead of crashing.
                    try {
                        fragment.binding!!.progressBar.visibility = View.GONE
                        // The page is shown: its overlay goes (ShopFragmentHandler kind 2, PAUSE).
                        fragment.viewModel.howToFlow.tryEmit(Resource(Status.PAUSE))
                        // Ask the page to report the current cart count.
                        if (!url.contains("/checkout/")) {
                            // Skipped on any URL containing /checkout/; the script's result is
                            // ignored.
                            val js = "window.CaleresMobileAppContext.SendMobileAppData(this, \"cart-count\", { action: \"update\" })"
                            fragment.binding!!.webView.evaluateJavascript(
                                js
                            ) { }
                        }
                        // One-shot flag: it is reset right after sendPlccInfo, so only the first
                        // page finished after it is set sends the info.
                        if (fragment.fromCreditCardApplication) {
                            fragment.sendPlccInfo()
                            fragment.fromCreditCardApplication = false
                        }
                        // Runs on every finished page of an added fragment, with the fragment's
                        // own handler as the callback.
                        fragment.refreshApiUserToken(fragment::handleUserApiResponse)
                    } catch (e: Exception) {
                        FirebaseCrashlytics.getInstance().log("OnPageFinished $url")
                        CrashReporter.recordError(
                            null,
                            e
                        )
                    }
                }
            }
        }
    }

    override fun onPageStarted(
        view: WebView,
        url: String,
        favicon: Bitmap?
    ) {
        super.onPageStarted(
            view,
            url,
            favicon
        )
        pageFinished = false
        val mayBeFragment = fragmentRef
        if (mayBeFragment != null) {
            val fragment = mayBeFragment.get() as? ShopFragment
            if (fragment != null) {
                fragment.setProgressVisible(true)
                // Case-sensitive prefix match: loading any URL that begins with the cart URL
                // resets the count to 0, and the toolbar is refreshed only for an added fragment.
                if (url.startsWith(
                        fragment.urlProvider.cartUrl,
                        false
                    )
                ) {
                    fragment.cartItemCount = 0
                    if (fragment.isAdded) {
                        fragment.updateToolbar()
                    }
                }
            }
        }
    }

    override fun onReceivedSslError(
        view: WebView,
        handler: SslErrorHandler,
        error: SslError
    ) {
        // The default handling cancels the load.
        super.onReceivedSslError(
            view,
            handler,
            error
        )
    }

    @Suppress("DEPRECATION")
    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest
    ): Boolean {
        // Subframe navigations are never intercepted; false lets WebView load them.
        if (!request.isForMainFrame) return false
        val urlString = request.url.toString()
        // Map links are handed to a maps application.
        val lowerCasedUrl = urlString.lowercase(Locale.ROOT)
        val isMapUrl = (lowerCasedUrl.startsWith(
            "geo:",
            false
        ) || lowerCasedUrl.startsWith(
            "maps:",
            false
        ) || ((lowerCasedUrl.startsWith(
            "http:",
            false
        ) || lowerCasedUrl.startsWith(
            "https:",
            false
        )) && (lowerCasedUrl.contains(
            "maps.apple.com",
            false
        ) || lowerCasedUrl.contains(
            "maps.google.com",
            false
        )) && urlString.toHttpUrlOrNull()
            ?.let {
                it.queryParameterNames
                    .contains("daddr")
            } ?: false))
        if (isMapUrl) {
            var routedIntent: Intent? = Intent(Intent.ACTION_VIEW)
            when {
                (lowerCasedUrl.startsWith("geo:") || lowerCasedUrl.startsWith("maps:")) -> {
                    routedIntent?.data = urlString.toUri()
                }
                else -> {
                    try {
                        // daddr is decoded by HttpUrl and encoded again for the geo URI:
                        // daddr=Main%20St gives Main St, and then geo:?q=Main+St.
                        val daddr = urlString.toHttpUrlOrNull()
                            ?.queryParameter("daddr").orEmpty()
                        val destination = URLEncoder.encode(
                            daddr,
                            "UTF-8"
                        )

                        routedIntent?.data = "geo:?q=$destination".toUri()
                    } catch (e: UnsupportedEncodingException) {
                        CrashReporter.recordError(null, e)
                        routedIntent = null
                    }
                }

            }
            // When no app matches with CATEGORY_DEFAULT, false lets WebView try to load the URL
            // itself.
            if (routedIntent == null ||
                packageManager.resolveActivity(routedIntent, PackageManager.MATCH_DEFAULT_ONLY) == null
            ) {
                return false
            }
            // If the context has been collected, the URL goes on through the checks below instead.
            val context = contextRef.get()
            if (context != null) {
                startIntentSafely(routedIntent)
                return true
            }
        }

        val isSignedIn = database.isSignedIn
        val isCheckoutSignIn = urlString.contains(
            "checkout/sign-in",
            false
        )
        // Both checkout and account sign-in pages are intercepted; only the checkout page sets
        // CONTINUE_AS_GUEST.
        if (isCheckoutSignIn || urlString.contains(
                "/account/sign-in",
                false
            )
        ) {
            // For a signed-in user, or a URL containing logoff=1, the page loads normally.
            if (isSignedIn || urlString.contains(
                    "logoff=1",
                    false
                )
            ) {
                return false
            }

            // Open the sign-in screen, passing the current page to return to afterwards.
            val sessionHistory = view.copyBackForwardList()
            // The current entry is still the page being left, since this navigation has not been
            // committed yet; a null entry passes a null URL.
            val item = sessionHistory.getItemAtIndex(sessionHistory.currentIndex)
            val context = view.context
            val activityHost = ActivityUtils.findActivity(context)
            // Without an activity nothing starts, yet the method still returns true, so the
            // sign-in page is not loaded.
            if (activityHost != null) {
                val signInIntent: Intent = Intent(
                    context,
                    SignInActivity::class.java
                )
                    .putExtra(
                        "SHOP_REDIRECTION_URL",
                        if (item != null) item.url else null
                    )
                    .putExtra(
                        "CONTINUE_AS_GUEST",
                        isCheckoutSignIn
                    )
                // Request code 110 returns the sign-in result to the shop fragment, whose
                // onActivityResult loads the page passed here (the host activity without one). The
                // method then returns true, so the WebView does not load the sign-in page.
                val shopFragment = fragmentRef?.get() as? ShopFragment
                if (shopFragment != null && shopFragment.isAdded) {
                    shopFragment.startActivityForResult(signInIntent, 110)
                } else {
                    activityHost.startActivityForResult(signInIntent, 110)
                }
            }
        } else if (urlString.startsWith(
                "tel:",
                false
            )
        ) {
            val context = contextRef.get()
            if (context != null) {
                // ACTION_DIAL only opens the dialer with the number filled in. The tracked number
                // drops every tel:, so tel:5551234 is recorded as 5551234. Nothing is tracked or
                // started once the context is gone.
                val callIntent = Intent(Intent.ACTION_DIAL)
                callIntent.data = urlString.toUri()
                analyticsManager.trackAction(
                    AnalyticsEvent.CALL_PHONE_NUMBER,
                    mapOf(
                        Pair(
                            "Number",
                            urlString.replace(
                                "tel:",
                                ""
                            )
                        )
                    )
                )
                startIntentSafely(callIntent)
            }
        } else if (urlString.startsWith(
                "sms:",
                false
            )
        ) {
            val smsToFormat = urlString.removePrefix(
                "sms://"
            )
            val adjustedSmsToFormat = smsToFormat.removePrefix(
                "sms:"
            )
            val components = adjustedSmsToFormat.split(
                "?body="
            )
            if (components.isNotEmpty()) {
                val addressField = components[0]
                var bodyField = ""
                try {
                    bodyField = URLDecoder.decode(
                        components.getOrElse(1) { "" },
                        "UTF-8"
                    )
                } catch (_: Exception) {
                    // The message body stays empty if it can't be decoded.
                }
                val smsIntent = Intent(Intent.ACTION_SENDTO)
                smsIntent.data = "smsto:$addressField".toUri()
                smsIntent.putExtra(
                    "sms_body",
                    bodyField
                )
                startIntentSafely(smsIntent)
            }
        } else if (urlString.contains(
                environmentManager.getBaseUrl(),
                false
            )
        ) {
            // Links on our own site either open a native screen or load in this view.
            val context = view.context
            // Base-URL links match anywhere in the string. The first route key contained in the
            // URL, in the map's iteration order, wins; a null intent from the router falls
            // through.
            val route = redirectRouter.routes.entries.firstOrNull {
                urlString.contains(it.key, false)
            }
            val routedIntent = if (route != null) {
                redirectRouter.intentFor(context, route.value, isSignedIn)
            } else {
                null
            }
            if (routedIntent != null) {
                startIntentSafely(routedIntent)
                return true
            }
            // Only URLs that start with the base URL are loaded through Helpers.loadUrlWithPartner
            // and reported as handled; a URL that merely contains it is left to WebView.
            if (urlString.startsWith(
                    environmentManager.getBaseUrl(),
                    false
                )
            ) {
                Helpers.loadUrlWithPartner(view, urlString)
                return true
            }
            return false
        } else {
            // Every remaining scheme or host goes to an external app. The method returns true even
            // if no app resolves, so WebView never loads it.
            startIntentSafely(
                Intent(
                    Intent.ACTION_VIEW,
                    urlString.toUri()
                )
            )
        }
        return true
    }

    init {
        this.contextRef = WeakReference(context)
    }
}

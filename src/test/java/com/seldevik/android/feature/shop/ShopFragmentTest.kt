/*
 * Robolectric tests that open the navigation shell on the Shop destination against a stub backend
 * and drive its WebView storefront from outside. They check loaded URLs, link handling through the
 * WebViewClient, calls into the "MobileApp" JavaScript interface, and the JavaScript the fragment
 * evaluates in return. openShop builds the activity, keeps its controller for later recreation and
 * returns the one ShopFragment. click fakes a tapped main-frame link and returns whether the
 * client took it over. The Google Pay tests idle the clock past a repeat guard before calling the
 * bridge.
 */
package com.seldevik.android.feature.shop

import com.seldevik.android.application.LocalEnvironment
import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import app.rewards3.Destination
import com.seldevik.android.application.navigation.NavigationActivity
import org.junit.After
import com.braintreepayments.api.core.PostalAddress
import com.braintreepayments.api.googlepay.GooglePayCardNonce
import com.braintreepayments.api.googlepay.GooglePayClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubBackend

/** The Shop tab as a new user opens it: the storefront, the page's calls through the JS bridge and their answers. */
@RunWith(RobolectricTestRunner::class)
class ShopFragmentTest {
    private val backend = StubBackend().start()

    @After fun stop() = backend.stop()

    private fun openShop(): ShopFragment {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        LocalEnvironment.use(app)
        // The extra selects the Shop tab at launch, so the fragment already exists once setup
        // returns.
        val intent = Intent(app, NavigationActivity::class.java).putExtra("EXTRA_NAVIGATE_TO", Destination.SHOP)
        controller = Robolectric.buildActivity(NavigationActivity::class.java, intent).setup()
        // Runs posted work so the fragment transaction has completed before the fragments are
        // listed.
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails the test unless exactly one ShopFragment sits at the top level of the
        // activity's manager.
        return controller.get().supportFragmentManager.fragments.filterIsInstance<ShopFragment>().single()
    }

    /**
     * Assigned by openShop and used by the rotation test to recreate the activity; reading it
     * before openShop throws UninitializedPropertyAccessException.
     */
    private lateinit var controller: org.robolectric.android.controller.ActivityController<NavigationActivity>

    private fun web(fragment: ShopFragment): WebView = fragment.binding!!.webView

    @Test
    fun theStorefrontLoadsAsTheAppsWithTheMegaMenu() {
        val shop = openShop()
        val url = shadowOf(web(shop)).lastLoadedUrl
        // The URL is passed as the failure message, so a failure shows what was actually loaded.
        assertTrue(url, url.startsWith(backend.url()) && url.contains("partnerid=mobApp"))
        // The bundled MEGA_MENU default: eight tabs, Home first.
        assertEquals(8, shop.binding!!.shopTabsRecyclerview.adapter!!.itemCount)
    }

    @Test
    fun afterAPageLoadsTheProgressOverlayLeavesTheTabsFree() {
        val shop = openShop()
        shadowOf(web(shop)).performSuccessfulPageLoadClientCallbacks() // pages start, show and finish as on a device
        // true means the client handled the link itself. The next check shows that it then loaded
        // the link's URL.
        assertTrue(click(shop, backend.url() + "women")) // a link on the page
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(web(shop)).lastLoadedUrl.startsWith(backend.url() + "women"))
        // progress_bar is looked up in the activity's views, not the fragment's.
        assertEquals(android.view.View.GONE, shop.requireActivity().findViewById<android.view.View>(com.seldevik.android.R.id.progress_bar).visibility)
    }

    @Test
    fun thePagesCartCountAndStoreReachTheAppAndTheStoreGoesBackToThePage() {
        val shop = openShop()
        // The object registered under "MobileApp" is what the page's script calls, so the test
        // calls its methods directly as the page would.
        val bridge = shadowOf(web(shop)).getJavascriptInterface("MobileApp") as com.seldevik.android.views.JSApi
        assertEquals("Android", bridge.getOSName())

        bridge.updateCartCount("3")
        bridge.setStoreInfo("1002")
        shadowOf(Looper.getMainLooper()).idle()
        // The count arrives from the page as the string "3" and is read back as the int 3; the
        // store number is saved under STORE_NUMBER.
        assertEquals(3, shop.cartItemCount)
        assertEquals("1002", shop.sharedPreferencesManager.preferences.getString("STORE_NUMBER", null))

        // A store saved in the app goes to the page.
        shop.sendStoreInfo("""{"storeNumber":"1002"}""")
        // The app sends the store to the page as a "store-info" event carrying the same JSON it
        // was given.
        assertTrue(shadowOf(web(shop)).lastEvaluatedJavascript.contains("\"store-info\", {\"storeNumber\":\"1002\"}"))
    }

    @Test
    fun aSearchOpensItsResultsPage() {
        val shop = openShop()
        // The search result arrives asynchronously, so the loop waits up to 200 rounds of about 25
        // ms for a results URL containing the term.
        shop.viewModel.search("runner")
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (shadowOf(web(shop)).lastLoadedUrl.contains("/runner?q=runner")) return
            Thread.sleep(25)
        }
        // On timeout the message is the last URL loaded.
        throw AssertionError(shadowOf(web(shop)).lastLoadedUrl)
    }

    @Test
    fun aGooglePayResultReachesThePageThroughTheLaunchedCollectors() {
        val shop = openShop()
        val bridge = shadowOf(web(shop)).getJavascriptInterface("MobileApp") as com.seldevik.android.views.JSApi
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)) // past the bridge's 1.2 s repeat guard
        // Sets the nonce that the next payment completes with, before the bridge call asks for
        // payment.
        GooglePayClient.completeNextPaymentWith(GooglePayCardNonce("nonce-9", "ann@example.com", PostalAddress(), PostalAddress()))
        bridge.googlePayCreatePaymentRequestHandler("""{"data":{"PaymentRequest":{"IsShippingRequired":false}}}""")
        shadowOf(Looper.getMainLooper()).idle()
        val js = shadowOf(web(shop)).lastEvaluatedJavascript
        // The nonce must reach the page inside a call to its authorization function.
        assertTrue(js, js.startsWith("window.mobileAppGooglePayProcessAuthorizationPayment(") && js.contains("nonce-9"))
    }

    @Test
    fun aGooglePayErrorShowsOnceAndNotAgainAfterARotation() {
        val shop = openShop()
        val bridge = shadowOf(web(shop)).getJavascriptInterface("MobileApp") as com.seldevik.android.views.JSApi
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)) // past the bridge's 1.2 s repeat guard
        bridge.googlePayCreatePaymentRequestHandler("""{"data":{"PaymentRequest":{"IsShippingRequired":false}}}""") // no Google Pay here
        shadowOf(Looper.getMainLooper()).idle()
        val error = shop.getString(com.seldevik.android.R.string.google_pay_error)
        // Counts every dialog shown so far whose message equals the google_pay_error string, so an
        // error shown again after recreation would raise the count to 2.
        fun errorsShown() = org.robolectric.shadows.ShadowDialog.getShownDialogs()
            .count { it.findViewById<android.widget.TextView>(android.R.id.message)?.text?.toString() == error }
        assertEquals(1, errorsShown())

        // Recreates the activity as a configuration change would; the count must stay at 1.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, errorsShown())
    }

    /**
     * Builds a main-frame GET with a user gesture and no headers, and passes it to the WebView's
     * client. The result is shouldOverrideUrlLoading's answer, true when the app takes the link
     * over.
     */
    private fun click(shop: ShopFragment, url: String): Boolean {
        val request = object : android.webkit.WebResourceRequest {
            override fun getUrl() = android.net.Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        return shadowOf(web(shop)).webViewClient.shouldOverrideUrlLoading(web(shop), request)
    }

    @Test
    fun telSmsAndMapLinksOpenTheirAppsInsteadOfLoading() {
        val shop = openShop()
        val app = shop.requireActivity().application
        // For each action and scheme pair, a fake activity "apps/<scheme>" is registered with a
        // DEFAULT-category filter, so the package manager can resolve the intents the fragment
        // starts.
        for ((action, scheme) in listOf(Intent.ACTION_DIAL to "tel", Intent.ACTION_SENDTO to "smsto", Intent.ACTION_VIEW to "geo")) {
            val component = android.content.ComponentName("apps", scheme)
            shadowOf(app.packageManager).addActivityIfNotPresent(component)
            shadowOf(app.packageManager).addIntentFilterForActivity(component,
                android.content.IntentFilter(action).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme(scheme) })
        }
        val started = shadowOf(app)
        // Clears earlier starts, so nextStartedActivity returns only the ones these clicks cause.
        started.clearNextStartedActivities()

        assertTrue(click(shop, "tel:5551234"))
        assertEquals(Intent.ACTION_DIAL, started.nextStartedActivity.action)
        assertTrue(click(shop, "sms:5551234?body=Hi%20there"))
        // For example, "sms:5551234?body=Hi%20there" becomes data "smsto:5551234" with the decoded
        // "Hi there" in the sms_body extra.
        started.nextStartedActivity.let { assertEquals("smsto:5551234", it.dataString); assertEquals("Hi there", it.getStringExtra("sms_body")) }
        assertTrue(click(shop, "https://maps.google.com/maps?daddr=1 Main St"))
        // The daddr address becomes a geo URI query, with its spaces encoded as '+'.
        assertEquals("geo:?q=1+Main+St", started.nextStartedActivity.dataString)
    }

    @Test
    fun anSmsLinkWithOnlyANumberOpensTheMessagingApp() {
        val shop = openShop()
        val app = shop.requireActivity().application
        val component = android.content.ComponentName("apps", "smsto")
        shadowOf(app.packageManager).addActivityIfNotPresent(component)
        shadowOf(app.packageManager).addIntentFilterForActivity(component,
            android.content.IntentFilter(Intent.ACTION_SENDTO).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("smsto") })
        shadowOf(app).clearNextStartedActivities()

        // Without a body part, only the number is carried, still under the smsto scheme.
        assertTrue(click(shop, "sms:5551234"))
        assertEquals("smsto:5551234", shadowOf(app).nextStartedActivity?.dataString)
    }

    @Test
    fun aGuestOpeningSignInGetsTheSignInScreenAndReturnsToTheShop() {
        val shop = openShop()
        // Puts a checkout page in the WebView history, so that is the page returned to after
        // sign-in.
        shadowOf(web(shop)).pushEntryToHistory(backend.url() + "checkout")
        assertTrue(click(shop, backend.url() + "account/sign-in"))
        val activity = shop.requireActivity()
        // The sign-in link starts SignInActivity for a result, not with a plain start.
        val signIn = shadowOf(activity).nextStartedActivityForResult
        assertEquals(com.seldevik.android.auth.signin.SignInActivity::class.java.name, signIn.intent.component!!.className)
        // The account is added to the stub auth state only after the sign-in screen was requested
        // and before its form is submitted.
        backend.state(stubs.server.AuthRoutes.Accounts::class.java).add("ann@example.com", "Secret12!", "Ann", "Lee", true)
        val screen = Robolectric.buildActivity(com.seldevik.android.auth.signin.SignInActivity::class.java, signIn.intent).setup().get()
        screen.findViewById<android.widget.EditText>(com.seldevik.android.R.id.sign_in_email).setText("ann@example.com")
        screen.findViewById<android.widget.EditText>(com.seldevik.android.R.id.sign_in_password).setText("Secret12!")
        screen.findViewById<android.view.View>(com.seldevik.android.R.id.sign_in_button).performClick()
        // Waits up to 200 rounds of about 25 ms for the sign-in screen to finish.
        for (i in 0 until 200) { if (screen.isFinishing) break; shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }
        // Hands the screen's result code and intent back to the shop's activity, as the system
        // would when the screen closes.
        shadowOf(activity).receiveResult(signIn.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(web(shop)).lastLoadedUrl.startsWith(backend.url() + "checkout")) // the page sign-in was opened from
    }
}

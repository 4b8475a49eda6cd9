/*
 * Checks the Google Pay path of the web checkout: the page's payment request goes in, and a
 * success or error result comes out. That result is delivered to ShopViewModel's googlePayFlow,
 * which results collects. No stub backend is started here. The last test checks how
 * processGooglePayPayment turns the server's answer into the order confirmation URL.
 */
package app.shop

import android.app.Application
import android.content.Context
import app.analytics.AnalyticsWrapper
import app.analytics2.AnalyticsTracker
import app.analytics2.CrashReporter
import app.auth.SessionManager
import app.base.SharedPreferencesManager
import app.config.EnvironmentManager
import app.config.UrlProvider
import app.remoteconfig.RemoteConfigFetcher
import com.google.firebase.analytics.FirebaseAnalytics
import com.seldevik.android.contentprovider.user.db.ObservableDatabase
import com.seldevik.android.contentprovider.user.db.UserPreferences
import com.seldevik.android.service.ShopService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import androidx.fragment.app.Fragment
import com.braintreepayments.api.core.PostalAddress
import com.braintreepayments.api.googlepay.GooglePayCardNonce
import com.braintreepayments.api.googlepay.GooglePayClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Google Pay in the web checkout: the page's payment request, the Google Pay result, the answer for the page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GooglePayCheckoutTest {
    /**
     * Shipping is required and two methods are offered; the success test expects "ground", the
     * first one listed.
     */
    private val pageRequest = """{"data":{"PaymentRequest":{"IsShippingRequired":true,"ShippingMethods":[{"Id":"ground"},{"Id":"express"}]}}}"""
    /**
     * Declared before session and results, whose initializers use it; Kotlin runs property
     * initializers in declaration order.
     */
    private val viewModel = shopViewModel()
    private val session = PaymentSession(Fragment(), "sandbox_token", "https://example.invalid/venmo", ShopResultConsumer(viewModel, 1))
    /** What the shop's collector gets, as GooglePayResultCollector collects it. */
    private val results = mutableListOf<PaymentResult>().also { got ->
        CoroutineScope(Dispatchers.Unconfined).launch { viewModel.googlePayFlow.collect { got.add(it) } }
    }

    /** As JSApi starts it: the page's request, the Braintree client, the result dispatched to the view model. */
    private fun startPayment() {
        // Each call builds its own GooglePayClient, and the dispatcher wraps a separate
        // ShopResultConsumer on the same view model, so its results still reach googlePayFlow.
        val client = GooglePayClient(RuntimeEnvironment.getApplication(), "sandbox_token")
        session.googlePayHelper.startPaymentRequest(ResultDispatcher(session, ShopResultConsumer(viewModel, 1)), client, pageRequest)
    }

    /**
     * Wires the view model with its real collaborators; Retrofit points at a local address, since
     * these tests make no shop request.
     */
    private fun shopViewModel(): ShopViewModel {
        val context: Context = RuntimeEnvironment.getApplication()
        val prefs = SharedPreferencesManager(context.getSharedPreferences("shop_test", Context.MODE_PRIVATE))
        val database = ObservableDatabase(UserPreferences(context))
        val retrofit = Retrofit.Builder().baseUrl("http://127.0.0.1:9/").addConverterFactory(GsonConverterFactory.create()).build()
        return ShopViewModel(
            RemoteConfigFetcher(), UrlProvider(EnvironmentManager()), prefs, SessionManager(database, prefs),
            retrofit.create(ShopService::class.java),
            AnalyticsTracker(CrashReporter(), AnalyticsWrapper(FirebaseAnalytics.getInstance(context), 18), database),
        )
    }

    @Test
    fun aPaidCardBecomesThePagesPaymentWithItsAddressesAndShippingMethod() {
        val billing = PostalAddress().apply { name = "Ann Buyer"; address1 = "1 Main St"; postalCode = "62701"; phoneNumber = "5551234567"; countryCode = "US" }
        val shipping = PostalAddress().apply { name = "Ann Buyer"; address1 = "9 Elm St"; postalCode = "62704"; countryCode = "US" }
        // Primes GooglePayClient so the next payment completes with this card nonce and its
        // billing and shipping addresses.
        GooglePayClient.completeNextPaymentWith(GooglePayCardNonce("nonce-123", "ann@example.com", billing, shipping))

        startPayment()

        // single() also asserts that exactly one result was emitted. Dispatchers.Unconfined runs
        // the collector in the emitting thread, so the result is already in the list when
        // startPayment returns.
        val result = results.single() as SuccessResult
        assertEquals("ground", result.shippingMethod)
        // PaymentToken is itself a JSON string that wraps the nonce, not the bare nonce.
        assertEquals("""{"paymentMethodNonce":"nonce-123"}""", result.paymentJs.getString("PaymentToken"))
        assertEquals("1 Main St", result.paymentJs.getJSONObject("BillingAddress").getString("address1"))
        assertEquals("9 Elm St", result.paymentJs.getJSONObject("ShippingAddress").getString("address1"))
        // The phone number comes from the billing address, and the email from the nonce.
        assertEquals("5551234567", result.paymentJs.getString("PhoneNumber"))
        assertEquals("ann@example.com", result.paymentJs.getString("EmailAddress"))
    }

    @Test
    fun withoutGooglePayThePageGetsAnError() {
        // With no payment primed, the request ends as ErrorResult2 whose exception message
        // mentions "not available".
        startPayment()
        val result = results.single() as ErrorResult2
        assertTrue(result.exception!!.message!!.contains("not available"))
    }

    @Test
    fun aProcessedPaymentOpensItsOrderConfirmationPage() {
        val json = """{"data":{"Success":true,"OrderConfirmationPageUrl":"?orderId=77"}}"""
        // The base URL, the path and the answer's OrderConfirmationPageUrl are joined with only
        // one slash between host and path, giving ".../checkout/order-confirmation?orderId=77".
        assertEquals("https://shop.test/checkout/order-confirmation?orderId=77",
            session.processGooglePayPayment(json, "https://shop.test/", "/checkout/order-confirmation"))
        // When Success is false, the result is an empty string, not a URL.
        assertEquals("", session.processGooglePayPayment("""{"data":{"Success":false}}""", "https://shop.test/", "/checkout/order-confirmation"))
    }
}

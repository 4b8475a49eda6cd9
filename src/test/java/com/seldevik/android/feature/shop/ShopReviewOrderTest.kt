/*
 * Robolectric tests that launch the review-order and pick-up activities directly with the intent
 * extras their caller sets, against a stub backend. Review-order is checked through its views, its
 * WebView and the "MobileApp" JavaScript interface: the page's calls arrive through that
 * interface, and the result intent carries the confirmation URL. The pick-up tests wait for the
 * form to fill from the backend's checkout state, edit it, and read the JSON the activity returns.
 * idle drains the main looper and is called between clicks because of the one-click-per-turn limit
 * noted on stop.
 */
package com.seldevik.android.feature.shop

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.seldevik.android.R
import com.seldevik.android.application.LocalEnvironment
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.ShopRoutes
import stubs.server.StubBackend

/** The native Google Pay review-order and pick-up screens, started by intent as their caller would. */
@RunWith(RobolectricTestRunner::class)
class ShopReviewOrderTest {
    /**
     * Created with each test instance, so each test gets its own backend.
     */
    private val backend = StubBackend().start()
    /**
     * The environment is applied as soon as the test instance is created, before any activity is
     * built.
     */
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>().also { LocalEnvironment.use(it) }

    // ButterKnife takes one click per main-loop turn (a static flag turned back on by a posted task):
    // the loop runs once more so the next test's clicks count.
    @After fun stop() { idle(); backend.stop() }

    /**
     * Reads a TextView's text by id as a plain String.
     */
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun reviewOrderShowsTheOrderAndPaysThroughTheCheckoutPage() {
        // The payment request JSON: shipping is required, there is no store pickup, the total is
        // $59.99, and there are two shipping methods, a free ground option first and express at
        // $12.50 second.
        val request = """{"data":{"PaymentRequest":{"IsShippingRequired":true,"HasStorePickup":false,"TransactionInfo":{"TotalPrice":"$59.99"},
            "ShippingMethods":[{"Id":"ground","Description":"Standard","Amount":"$0.00","EstimatedDelivery":"Dec 22","IsFreeShipping":true},
            {"Id":"express","Description":"Express","Amount":"$12.50","EstimatedDelivery":"Dec 18","IsFreeShipping":false}]}}}"""
        val intent = Intent(app, ShopReviewOrderActivity::class.java)
            .putExtra("token", """{"type":"PAYMENT_GATEWAY","token":"tok_1"}""")
            .putExtra("BillingAddress", """{"name":"Ann Buyer","address1":"1 Main St"}""")
            .putExtra("ShippingAddress", """{"name":"Ann Buyer","address1":"9 Elm St","address2":""}""")
            .putExtra("shippingJS", """{"address1":"9 Elm St","postalCode":"62704"}""")
            .putExtra("EmailAddress", "ann@example.com").putExtra("cardNumber", "1111").putExtra("cardType", "Visa")
            .putExtra("googlePayResponseString", request)
        val activity = Robolectric.buildActivity(ShopReviewOrderActivity::class.java, intent).setup().get()
        idle()
        assertEquals("Ann Buyer", activity.text(R.id.ship_to_name))
        assertEquals("9 Elm St", activity.text(R.id.ship_to_address))
        // The first shipping method shows as the current choice: its IsFreeShipping true is
        // displayed as "Free", beside its Description "Standard".
        assertEquals("Free", activity.text(R.id.shipping_speed_price))
        assertEquals("Standard", activity.text(R.id.shipping_speed_selection))
        // Only the digits given in cardNumber are shown, after four asterisks.
        assertEquals("****1111", activity.text(R.id.payment_card_number))
        assertEquals("$59.99", activity.text(R.id.order_summary_total_price))
        val web = shadowOf(activity.webView)
        // The screen loads the cart page, then starts Google Pay within it.
        assertTrue(web.lastLoadedUrl, web.lastLoadedUrl.startsWith(backend.url() + "shopping-cart"))
        assertTrue(web.lastEvaluatedJavascript.startsWith("window.mobileAppGooglePayInitialize("))
        // Pay stays unclickable until the page reports a successful payment result.
        assertFalse(activity.payButton.isClickable)

        // The user picks express; the page then reports the payment ready and the new total.
        activity.findViewById<View>(R.id.shipping_speed_button).performClick()
        // Child 1 of the radio group is express, the second entry in ShippingMethods.
        val express = activity.findViewById<android.widget.RadioGroup>(R.id.shipping_speed_options).getChildAt(1)
        express.performClick()
        // The choice is sent to the page as the method's Id.
        assertTrue(web.lastEvaluatedJavascript.contains("\"ShippingOption\":\"express\""))
        val page = web.getJavascriptInterface("MobileApp") as com.seldevik.android.views.JSApi
        page.updateCartCount("1") // the cart page's own call, for the Shop tab: ignored here
        page.onPaymentResult("""{"Success":true}""")
        page.onTransactionInfo("""{"data":{"TransactionInfo":{"TotalPrice":"$72.49"}}}""")
        idle()
        // The page's total replaces the one from the request: $59.99 plus express at $12.50 gives
        // $72.49.
        assertEquals("$72.49", activity.text(R.id.order_summary_total_price))
        assertTrue(activity.payButton.isClickable)

        idle() // ButterKnife takes one click per main-loop turn
        activity.payButton.performClick()
        val payment = web.lastEvaluatedJavascript
        // The token from the "token" extra is passed in the process-payment call.
        assertTrue(payment, payment.startsWith("window.mobileAppGooglePayProcessPayment(") && payment.contains("tok_1"))
        page.onOrderResult("""{"isError":false,"data":{"OrderConfirmationPageUrl":"/checkout/order-confirmation?o=7"}}""")
        idle()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The relative URL from the page is returned as-is in the confirmationUrl extra.
        assertEquals("/checkout/order-confirmation?o=7", shadowOf(activity).resultIntent.getStringExtra("confirmationUrl"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutAPaymentRequestTheErrorShowsAndThePagesTotalIsIgnored() {
        // An intent with no extras, so there is no googlePayResponseString to read.
        val activity = Robolectric.buildActivity(ShopReviewOrderActivity::class.java, Intent(app, ShopReviewOrderActivity::class.java)).setup().get()
        idle()
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing)
        val page = shadowOf(activity.webView).getJavascriptInterface("MobileApp") as com.seldevik.android.views.JSApi
        // After the error, the test sends a total and only idles, so it passes when this late call
        // does not throw.
        page.onTransactionInfo("""{"data":{"TransactionInfo":{"TotalPrice":"$72.49"}}}""")
        idle()
    }

    @Test
    fun aPickUpEmailWithATrailingSpaceIsAccepted() {
        val activity = Robolectric.buildActivity(ShopPickUpActivity::class.java, Intent(app, ShopPickUpActivity::class.java)).setup().get()
        // Waits up to 200 rounds for the first name to be filled, which happens once the checkout
        // data has loaded.
        for (i in 0 until 200) { idle(); if (activity.pickUpFirstName.text.isNotEmpty()) break; Thread.sleep(25) }
        activity.pickUpEmail.setText("ann@example.com ")
        activity.findViewById<View>(R.id.pick_up_done).performClick()

        assertTrue(activity.isFinishing)
        val info = JSONObject(shadowOf(activity).resultIntent.getStringExtra("pickupInfoResult")!!)
        // The returned email has the trailing space removed.
        assertEquals("ann@example.com", info.getJSONObject("PrimaryPickupPerson").getString("EmailAddress"))
    }

    @Test
    fun pickUpEditorIsFilledFromTheCheckoutAndReturnsTheEditedPeople() {
        // The opt-in flag and phone set in the checkout state are what make the phone field
        // visible once the form loads.
        backend.state(ShopRoutes.Checkout::class.java).pickup["isSmsOptIn"] = true
        backend.state(ShopRoutes.Checkout::class.java).pickup["smsPhone"] = "5551234567"
        val activity = Robolectric.buildActivity(ShopPickUpActivity::class.java, Intent(app, ShopPickUpActivity::class.java)).setup().get()
        for (i in 0 until 200) { idle(); if (activity.pickUpFirstName.text.isNotEmpty()) break; Thread.sleep(25) }
        assertEquals("Ann", activity.pickUpFirstName.text.toString())
        assertEquals(View.VISIBLE, activity.phoneNumber.visibility)

        // Turns on the alternate person, whose name fields then have to be filled before Done
        // succeeds.
        activity.findViewById<CheckBox>(R.id.pick_up_editor_alternate_person).performClick()
        idle() // ButterKnife takes one click per main-loop turn
        activity.findViewById<View>(R.id.pick_up_done).performClick()
        idle()
        assertFalse(activity.isFinishing) // the alternate person's name is required
        activity.findViewById<EditText>(R.id.pick_up_editor_alternate_first_name_edit).setText("Bo")
        activity.findViewById<EditText>(R.id.pick_up_editor_alternate_last_name_edit).setText("Buyer")
        activity.findViewById<EditText>(R.id.pick_up_editor_alternate_email_edit).setText("bo@example.com")
        activity.findViewById<View>(R.id.pick_up_done).performClick()

        assertTrue(activity.isFinishing)
        val info = JSONObject(shadowOf(activity).resultIntent.getStringExtra("pickupInfoResult")!!)
        assertEquals("Ann", info.getJSONObject("PrimaryPickupPerson").getString("FirstName"))
        assertEquals("Bo", info.getJSONObject("SecondaryPickupPerson").getString("FirstName"))
        // The SMS opt-in read from the backend comes back in the result.
        assertTrue(info.getBoolean("IsSmsOptIn"))
    }
}

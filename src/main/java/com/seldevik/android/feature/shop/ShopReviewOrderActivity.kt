/*
 * Runs the review-order step of a Google Pay checkout. onCreate reads the payment response and the
 * addresses from intent extras, parses the response into paymentRequestJson to decide which
 * sections appear, adds the section fragments, and loads a StandardWebView that GooglePayBridge is
 * built on. The page answers through the JSApi callbacks: onTransactionInfo merges transaction
 * data and passes the fragments to FragmentResultConsumer, onPaymentResult sets paymentSucceeded
 * and, when shipping is required, sends the first listed shipping method, and onOrderResult
 * returns the confirmation URL to the caller. The pay button is enabled only by update() once
 * paymentSucceeded is true, and processPayment then submits either a full payment or a pickup
 * payment. Parse failures end in showErrorDialog, which finishes the activity.
 */
package com.seldevik.android.feature.shop

import app.config.UrlProvider
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.transition.TransitionManager
import android.util.ArrayMap
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.seldevik.android.R
import com.seldevik.android.views.JSAnalyticsApi
import com.seldevik.android.views.JSApi
import com.seldevik.android.views.StandardWebView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONException
import org.json.JSONObject
import com.seldevik.android.application.BaseActivity
import com.seldevik.android.application.injection.ActivityComponent
import v3.FragmentResultConsumer
import v3.GooglePayBridge
import v3.PollSubscriber
import y2.PaymentConfig
import java.util.concurrent.TimeUnit
import app.hilt.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Implements both fragment listener interfaces as well as the web view's JS handler and analytics
 * delegate, so the section fragments and the page all report back to this one activity instance.
 */
class ShopReviewOrderActivity : BaseActivity(), 
    ShopReviewOrderShippingSpeedFragment.VisibilityListener,
    JSApi.JavaScriptHandler, 
    JSAnalyticsApi.WebAnalyticsDelegate,
    ShopReviewOrderShippingSpeedFragment.ShippingSelectionListener,
    GeneratedComponentManager<Any> {
    
    /**
     * These are lateinit and onCreate reads the two configs, so they must be set before it runs;
     * googlePayBridge is not set here but is built in initGooglePayWebView.
     */
    lateinit var urlConfig: UrlProvider
    lateinit var paymentConfig: PaymentConfig
    lateinit var googlePayBridge: GooglePayBridge
    
    @BindView(R.id.shop_review_order_pay_button)
    lateinit var payButton: Button
    @BindView(R.id.shop_review_order_cancel)
    lateinit var cancelButton: TextView
    @BindView(R.id.shop_review_order_progress_spinner)
    lateinit var spinner: ProgressBar
    @BindView(R.id.google_pay_webview)
    lateinit var webView: StandardWebView
    @BindView(R.id.shop_review_order_layout)
    lateinit var reviewOrderLayout: ViewGroup
    @BindView(R.id.shop_review_order_ship_to_divider)
    lateinit var shipToDivider: View
    @BindView(R.id.shop_review_order_shipping_speed_divider)
    lateinit var shippingSpeedDivider: View
    @BindView(R.id.shop_review_order_pickup_divider)
    lateinit var pickupDivider: View
    @BindView(R.id.shop_review_order_pickup_location_divider)
    lateinit var pickupLocationDivider: View
 

    /**
     * Holds the same string as googlePayResponseString; it is the copy that is parsed into
     * paymentRequestJson and handed to every fragment as an argument.
     */
    var googlePayInitialResponse: String? = null
    /**
     * An address JSON string from the intent; it is passed to the fragments and parsed again in
     * onPaymentResult as the address for the default shipping method.
     */
    var shippingJS: String? = null
    var googlePayResponseString: String? = null
    var googleAccountId: String?= null
    /**
     * Set only when the response parses in onCreate; if parsing fails it stays uninitialized, and
     * later reads throw inside the try blocks of onPaymentResult and onTransactionInfo.
     */
    lateinit var paymentRequestJson: JSONObject
    /**
     * token, billingAddress and shippingAddress are JSON strings that are parsed only when the pay
     * button is pressed, so a malformed value shows up there as the error dialog.
     */
    var token: String? = ""
    var billingAddress: String? = ""
    var shippingAddress: String? = ""
    /**
     * Null until onShippingMethodChosen runs; passed unchanged to submitFullPayment.
     */
    var shippingMethodId: String? = null
    var emailAddress: String? = ""
    var phoneNumber: String? = ""
    /**
     * Maps a container view id to the fragment added into it; setupFragments fills it with two or
     * four entries, and onTransactionInfo walks it again.
     */
    val fragments = ArrayMap<Int, Fragment>(3)
    /**
     * Both flags come from data.PaymentRequest in the response; in processPayment, shipping takes
     * precedence over store pickup.
     */
    var isShippingRequired: Boolean = false
    var hasStorePickup: Boolean = false
    /**
     * Becomes true at most once, in onPaymentResult; update() enables the pay button only when it
     * is true.
     */
    var paymentSucceeded = false

    /** The Hilt component the page's StandardWebView is injected from. */
    private val componentManager by lazy { ActivityComponentManager(this) }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    companion object {
        const val REQUEST_CODE = 0
    }

    override fun injectDependencies(component: ActivityComponent) {
        component.inject(this)
    }

    override fun trackScreenView() {
        val intent : Intent = intent
        // Origin is always sent, as an empty string unless EXTRA_ORIGIN overrides it; icid is
        // added only when present, so the map holds one or two entries.
        var attributes = androidx.collection.ArrayMap<String, String>(4)
        //  Attributes that should be included with every Review_Order call
        attributes["Origin"] = ""
        // Extras that can be passed to this activity
        val icid  = intent.getStringExtra("EXTRA_ICID")
        if (icid != null) {
            attributes["icid"] = icid
        }
        val origin = intent.getStringExtra("EXTRA_ORIGIN")
        if (origin != null) {
            attributes["Origin"] = origin
        }
        analytics.trackScreen("Review_Order", attributes)
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.shop_review_order_layout)
        ButterKnife.bind(this)

        // Show progress indicator
        spinner.visibility = View.VISIBLE
        // Extract tokenizationData, billingAddress, shippingAddress params
        token = intent.getStringExtra("token")
        billingAddress = intent.getStringExtra("BillingAddress")
        shippingAddress = intent.getStringExtra("ShippingAddress")
        shippingJS = intent.getStringExtra("shippingJS")
        emailAddress = intent.getStringExtra("EmailAddress")
        phoneNumber = intent.getStringExtra("PhoneNumber")
        googlePayResponseString = intent.getStringExtra("googlePayResponseString")
        googleAccountId = null

        // Use the id of the last signed-in Google account, or an empty id if there is none
        when(paymentConfig.mode) {
            PaymentConfig.PaymentMode.GOOGLE_PAY_LIVE -> {
                val googleSignInHelper = paymentConfig.googleSignInHelper
                val signInAccount = googleSignInHelper.getLastSignedInAccount(this)
                googleAccountId = signInAccount?.id ?: ""
            }
            else -> {
                // Outside live mode the bridge is initialized with a null account id, whereas in
                // live mode an account that is not signed in gives an empty id.
                googleAccountId = null
            }
        }

        googlePayInitialResponse = googlePayResponseString
        try {
            // A missing key or malformed JSON skips setupFragments and shows the error dialog,
            // whose dismissal finishes the activity; the web view below is still loaded.
            paymentRequestJson = JSONObject(googlePayInitialResponse)
            val paymentRequest = paymentRequestJson.getJSONObject("data").getJSONObject("PaymentRequest")
            // getBoolean throws when a key is absent, so both flags must be present in the
            // response.
            isShippingRequired = paymentRequest.getBoolean("IsShippingRequired")
            hasStorePickup = paymentRequest.getBoolean("HasStorePickup")
            setupFragments()
        } catch (e: Exception) {
            System.out.print(e)
            showErrorDialog()
        }

        // The handler and delegate are attached before loadUrl, so callbacks from the page can
        // reach this activity from the first load.
        webView.setJavaScriptHandler(this)
        webView.setJavaScriptAnalyticsDelegate(this)
        webView.loadUrl(urlConfig.buildUrl("/shopping-cart", true))
        // Runs after the mode check, so the bridge receives the googleAccountId chosen above.
        initGooglePayWebView()

        title = "Review Order"
        // Hide the up button
        supportActionBar?.setDisplayHomeAsUpEnabled(false)

        // Update payButton state
        update()
    }

    /**
     * Before payment succeeds, this disables and greys the pay button and starts a PollSubscriber
     * poll of up to 6 ticks 3 seconds apart (18 seconds in all); every such call adds another poll
     * to disposables. After success it enables the button and hides the spinner.
     */
    fun update() {
        if (!paymentSucceeded) {
            // Poll every 3 seconds, at most 6 times, until the payment succeeds
            disposables.add(Observable.interval(3L, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).
            take(6).
            subscribe(PollSubscriber(this, googleAccountId)) { System.out.print(it) })
            payButton.isClickable = false
            payButton.setBackgroundColor(ContextCompat.getColor(this, R.color.medium_grey))

        } else {
            payButton.isClickable = true
            payButton.setBackgroundColor(ContextCompat.getColor(this, R.color.wallet_holo_blue_light))
            spinner.visibility = View.GONE
        }
    }

    /**
     * Registers the section fragments by container id and commits them in one transaction. With
     * shipping required there are four sections (ship-to, shipping speed, payment, summary);
     * otherwise the two shipping dividers are hidden and only payment and summary are added.
     */
    fun setupFragments() {
            // Pickup sections are not shown
            pickupDivider.visibility = View.GONE
            pickupLocationDivider.visibility = View.GONE

            if (isShippingRequired) {
                val shipToFragment = ShopReviewOrderShipToFragment()
                val shippingSpeedFragment = ShopReviewOrderShippingSpeedFragment()
                fragments[R.id.shop_review_order_ship_to] = shipToFragment
                fragments[R.id.shop_review_order_shipping_speed] = shippingSpeedFragment
            } else {
                shipToDivider.visibility = View.GONE
                shippingSpeedDivider.visibility = View.GONE
            }

            val paymentFragment = ShopReviewOrderPaymentFragment()
            val summaryFragment = ShopReviewOrderSummaryFragment()
            fragments[R.id.shop_review_order_payment] = paymentFragment
            fragments[R.id.shop_review_order_summary] = summaryFragment

            val fragmentManager = supportFragmentManager
            fragmentManager.beginTransaction().apply {
                // Each fragment gets its own Bundle holding both strings; the arguments are set
                // before commit, so they are in place when the fragment is created.
                fragments.keys.forEach{
                    add(it, fragments[it]!!)
                    val bundle = Bundle()
                    bundle.putString("shippingJS", shippingJS)
                    bundle.putString("googlePayInitialResponse", googlePayInitialResponse)
                    fragments[it]!!.arguments = bundle
                }
                commit()
            }
            // Runs the commit at once, so the fragments exist before onCreate goes on to load the
            // web view.
            fragmentManager.executePendingTransactions()
    }

    /**
     * Shows the spinner and locks the pay button. It then submits a full payment with both
     * addresses and the chosen shipping method when shipping is required, or a pickup payment with
     * only the billing address; with neither flag set, nothing is submitted.
     */
    @OnClick(R.id.shop_review_order_pay_button)
    fun processPayment() {
        try {
            spinner.visibility = View.VISIBLE
            payButton.isClickable = false
            try {
                if (isShippingRequired) {
                    val tokenJson = JSONObject(token)
                    val billingAddressJson = JSONObject(billingAddress)
                    val shippingAddressJson = JSONObject(shippingAddress)
                    googlePayBridge.submitFullPayment(
                            tokenizationData = tokenJson,
                            billingAddress = billingAddressJson,
                            shippingAddress = shippingAddressJson,
                            shippingMethodId = shippingMethodId,
                            phoneNumber = phoneNumber,
                            emailAddress = emailAddress
                    )
                } else if (hasStorePickup) {
                    val tokenJson = JSONObject(token)
                    val billingAddressJson = JSONObject(billingAddress)
                    googlePayBridge.submitPickupPayment(
                            tokenizationData = tokenJson,
                            billingAddress = billingAddressJson,
                            phoneNumber = phoneNumber,
                            emailAddress = emailAddress
                    )
                }
            } catch (e: JSONException) {
                showErrorDialog()
            }
        } catch (e: Exception) {
            // Exceptions other than JSONException, such as ones thrown by the bridge calls, lead
            // to the same dialog.
            showErrorDialog()
        }
    }

    /**
     * Every way out of this dialog finishes the activity: both buttons call finish(), and because
     * the dialog is cancelable, back or an outside tap reaches the dismiss listener.
     */
    fun showErrorDialog() {
        val dialogView =  layoutInflater.inflate(R.layout.google_pay_error_dialog, null)
        val changeButton = dialogView.findViewById<Button>(R.id.google_pay_error_change_button)
        val cancelErrorButton = dialogView.findViewById<TextView>(R.id.google_pay_error_cancel_button)
        changeButton.setOnClickListener {
            finish()
        }
        cancelErrorButton.setOnClickListener {
            finish()
        }

        val errorDialog = AlertDialog.Builder(this)
            .setView(dialogView)
            .setCancelable(true)
            .setOnDismissListener{ finish() }
            .create()

        errorDialog.show()
    }

    /**
     * Logs the same cancel event as onBackPressed, then closes without setting a result.
     */
    @OnClick(R.id.shop_review_order_cancel)
    fun cancelOrder() {
        val attributes = androidx.collection.ArrayMap<String, String>()
        attributes["&&events"] = "event27"
        analytics.trackEvent("Checkout_Cancel_Order", attributes)
        finish()
    }

    /**
     * Builds a new bridge on the bound webView, so it must run after ButterKnife.bind.
     */
    private fun initGooglePayWebView() {
        googlePayBridge = GooglePayBridge(webView, urlConfig)
        googlePayBridge.initialize(googleAccountId)
    }

    /**
     * Animates the layout change that follows the toggle within reviewOrderLayout.
     */
    override fun onToggle() {
        TransitionManager.beginDelayedTransition(reviewOrderLayout)
    }

    override fun onSummaryReady() {
    }

    override fun onPaymentReady() {
    }

    override fun onShippingReady() {
    }

    /**
     * Acts only on the first successful result; repeats and failures are ignored. With shipping
     * required, it sends the first ShippingMethods Id and the shippingJS address through
     * onShippingMethodChosen and leaves the pay button disabled until a later update() call, such
     * as the one in onTransactionInfo. Otherwise it calls update() to enable the button.
     */
    override fun onPaymentResult(jsonData: String?) {
        try {
            val json = JSONObject(jsonData)
            val paymentSuccess = json.getBoolean("Success")
            if (paymentSuccess && !paymentSucceeded) {
                paymentSucceeded = true
                if (isShippingRequired) {
                    // Grab the first thing in the shipping methods array
                    val shippingMethodsArray = paymentRequestJson.
                            getJSONObject("data").
                            getJSONObject("PaymentRequest").
                            getJSONArray("ShippingMethods")
                    // An empty ShippingMethods array makes getJSONObject(0) throw; the catch only
                    // logs it, and paymentSucceeded is already true by then.
                    val defaultShippingMethodId = shippingMethodsArray
                            .getJSONObject(0)
                            .getString("Id")

                    val shippingAddressJson = JSONObject(shippingJS)
                    onShippingMethodChosen(shippingAddressJson, defaultShippingMethodId)
                } else {
                    update()
                }
            }
        } catch (e: Exception) {
            System.out.print("error with google pay json")
        }

    }

    override fun onPaymentError(jsonData: String?) {
    }

    /**
     * Copies data.TransactionInfo from the page into the stored PaymentRequest, then passes each
     * fragment entry to FragmentResultConsumer, hides the spinner and refreshes the pay button.
     * Bad JSON skips only the merge; the fragment pass still runs.
     */
    override fun onTransactionInfo(jsonData: String?) {
        try {
            val json = JSONObject(jsonData)
            val transInfo = json.getJSONObject("data").getJSONObject("TransactionInfo")
            val payRequest = paymentRequestJson.getJSONObject("data").getJSONObject("PaymentRequest")
            // put replaces any earlier TransactionInfo, so the latest call wins.
            payRequest.put("TransactionInfo", transInfo)
        } catch (e: Exception) {
            // Do nothing for now
        }

        fragments.forEach(FragmentResultConsumer(this))

        spinner.visibility = View.GONE
        update()
    }

    /**
     * When isError is true, the error dialog is shown; otherwise data.OrderConfirmationPageUrl
     * goes back to the caller as the confirmationUrl extra with RESULT_OK. A missing key on either
     * path lands in the catch and also shows the dialog.
     */
    override fun onOrderResult(jsonData: String?) {
        try {
            val json = JSONObject(jsonData)
            val orderError = json.getBoolean("isError")
            if (orderError) {
                showErrorDialog()
            } else {
                val confirmationIntent = Intent().apply {
                    putExtra("confirmationUrl", json.getJSONObject("data").getString("OrderConfirmationPageUrl"))
                }
                setResult(Activity.RESULT_OK, confirmationIntent)
                finish()
            }
        } catch (e: JSONException) {
            showErrorDialog()
        }
    }

    fun onShippingSpeedSelected(shippingSpeed: String) {}
    fun onShipToSelected(shipTo: String) {}

    /**
     * Stores the id for a later submitFullPayment, sends the address and method to the page
     * through the bridge, and shows the spinner, which onTransactionInfo or update() hides again.
     */
    override fun onShippingMethodChosen(address: JSONObject, shippingId: String) {
        shippingMethodId = shippingId
        googlePayBridge.updateShippingAddress(
                shippingAddress = address,
                shippingMethodId = shippingId
        )
        spinner.visibility = View.VISIBLE

    }

    fun onPaymentSelected(paymentSelected: String) {}
    fun onSummarySelected(termsCheckbox: String) {}

    /**
     * Logs the same cancel event as cancelOrder, after the default back handling has run.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        val attributes = androidx.collection.ArrayMap<String, String>()
        attributes["&&events"] = "event27"
        analytics.trackEvent("Checkout_Cancel_Order", attributes)
    }

    /**
     * A null category is sent as an empty string; the label is passed through even when it is
     * null.
     */
    override fun trackEvent(category: String?, label: String?) {
        analytics.trackEvent(category.orEmpty(), mapOf("label" to label))
    }
}

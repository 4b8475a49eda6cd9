/*
 * Hosts the storefront web page in a fragment and connects it to native features: the toolbar, the
 * cart badge, the menu tabs, barcode scanning, payment and sign-in. onCreateView inflates the
 * views, registers this fragment as the web view's client listener and JavaScript handler, and
 * creates the payment session. onViewCreated then loads the shop URL, restores the saved store,
 * builds the menu tabs and starts collectors tied to the view lifecycle. Data reaches the page
 * through evaluated JavaScript (store info, PLCC data, account login), and page navigation from
 * the fragment goes through loadUrl. binding is non-null only between onCreateView and
 * onDestroyView, so every binding!! assumes the view exists.
 */
package com.seldevik.android.feature.shop

import adapter.MenuAdapter
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsEvent4
import app.analytics2.AnalyticsTracker
import app.analytics2.CrashReporter
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.seldevik.android.R
import com.seldevik.android.contentprovider.user.db.ObservableDatabase
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.reactivex.disposables.CompositeDisposable
import app.ui.web.LoginContinuation
import app.ui.web.ShopHost
import kotlinx.coroutines.launch
import app.layout.binding.FragmentShopBinding
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.remoteconfig.RemoteConfigKey
import app.shop.InjectableFragment
import app.shop.PaymentSession
import shop.ShopMenuEntry
import app.shop.ShopMenuProvider
import app.shop.ShopViewModel
import app.shop.ShopLoadCoroutine
import kotlinx.coroutines.CoroutineScope
import com.seldevik.android.views.JSApi
import shop.TouchConsumer
import app.base.PermissionRepository
import app.base.PreferencesHolder
import app.config.UrlProvider
import account.activity.DispatchLambda
import app.shop.ShopFragmentHandler
import app.shop.ShopResultConsumer
import app.shop.collectAuthState
import app.dispatch2.Helpers
import kotlin.time.Duration.Companion.days

/**
 * Implementing ShopHost, LoginContinuation and JSApi.JavaScriptHandler lets the activity and the
 * web view call back into this fragment.
 */
class ShopFragment : InjectableFragment(), ShopHost, LoginContinuation, JSApi.JavaScriptHandler {
    /**
     * These lateinit dependencies must be assigned before the view is created, because
     * onCreateView and onViewCreated read them; reading one while unassigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var urlProvider: UrlProvider
    lateinit var observableDatabase: ObservableDatabase
    lateinit var dataSource: PermissionRepository
    lateinit var sharedPreferencesManager: PreferencesHolder
    lateinit var analyticsManager: AnalyticsTracker

    /**
     * Set on the first onDataRefresh so that the method acts only once per fragment instance.
     */
    var shopUrlHandled: Boolean = false
    /**
     * Set by onNewIntent when the intent carries EXTRA_CC_APPLICATION, and never cleared in this
     * class.
     */
    var fromCreditCardApplication: Boolean = false
    /**
     * Guards showShopTabs so the tab visibility and the delayed reload happen at most once.
     */
    var shopTabsShown: Boolean = false

    /**
     * The last store number applied; onViewCreated compares the stored preference with it to
     * decide whether to reload.
     */
    var storeNumber: String? = null
    /**
     * Drives the cart title, the cart menu icons and the badge in updateToolbar.
     */
    var cartItemCount: Int = 0
    var cartBadge: BadgeDrawable? = null

    internal var binding: FragmentShopBinding? = null

    /**
     * Disposed in onDestroy, not onDestroyView, so anything added stays subscribed until the
     * fragment itself is destroyed.
     */
    val disposables = CompositeDisposable()

    val viewModel: ShopViewModel by viewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        cartBadge = BadgeDrawable.create(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate rather than with the view, so the listener survives view
        // recreation.
        setFragmentResultListener("isSignedOutKey") { key: String, bundle: Bundle -> DispatchLambda(this, 4)(key, bundle) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentShopBinding.inflate(inflater, container, false)

        binding!!.root.setOnTouchListener(TouchConsumer())

        val shopWebView = binding!!.webView
        shopWebView.setWebViewClientListener(this)
        shopWebView.setJavaScriptHandler(this)
        // Lets the storefront page use localStorage and sessionStorage.
        shopWebView.settings.domStorageEnabled = true

        binding!!.searchView.searchDelegate = { query -> ShopFragmentHandler(this, 3)(query) }
        binding!!.barcodeScannerIcon.setOnClickListener { this.openBarcodeScanner() }

        // A new payment session replaces the view model's previous one each time the view is
        // created.
        val braintreeToken = viewModel.remoteConfigManager.getString(RemoteConfigKey.BRAINTREE)
        viewModel.paymentManager = PaymentSession(
            this,
            braintreeToken,
            urlProvider.returnUrl,
            ShopResultConsumer(viewModel, 1)
        )

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // A stored Venmo request is resumed here. Both keys are removed before handleVenmoReturn
        // runs, so a later onResume does not process the same request again.
        val pendingRequest = sharedPreferencesManager.preferences.getString("VENMO_PENDING_REQUEST", null)
        if (pendingRequest != null) {
            val returnIntent = Intent()
            val preferencesHolder = viewModel.sharedPreferencesManager
            val dataUrl = preferencesHolder.preferences.getString("VENMO_DATA_URL", null)
            // Without a saved data URL the return intent carries no data.
            if (dataUrl != null) {
                returnIntent.data = Uri.parse(dataUrl)
            }
            val editor = preferencesHolder.preferences.edit()
            editor.remove("VENMO_PENDING_REQUEST")
            editor.remove("VENMO_DATA_URL")
            editor.apply()
            // Completes the Venmo app switch and tokenizes the returned payment.
            viewModel.paymentManager.handleVenmoReturn(pendingRequest, returnIntent, ShopResultConsumer(viewModel, 0))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The menu provider is only active while the view is RESUMED, and it is removed with the
        // view lifecycle.
        if (activity != null) {
            (activity as AppCompatActivity).setSupportActionBar(binding!!.toolbar)

            val overflowIcon = binding!!.toolbar.overflowIcon
            overflowIcon?.setTint(Color.WHITE)

            requireActivity().addMenuProvider(
                ShopMenuProvider(this),
                viewLifecycleOwner,
                Lifecycle.State.RESUMED
            )
        }

        loadUrl(urlProvider.shopUrl)

        val currentUrl = binding!!.webView.url
        // If getCookie returns null, the !! throws and the catch swallows it, so no cookies are
        // cleared. Cookies are cleared only when the string contains MSCSProfile.
        try {
            val cookieManager = CookieManager.getInstance()
            val cookies = cookieManager.getCookie(currentUrl)
            if (cookies!!.contains("MSCSProfile")) {
                cookieManager.removeAllCookies { }
            }
        } catch (ignored: Exception) {
        }

        // Example: stored number "42" with store info sets storeNumber to "42" and sends the info;
        // the next check then finds them equal, so no reload. A reload happens only when the info
        // is missing and the stored number differs from storeNumber.
        val storedStoreNumber = sharedPreferencesManager.preferences.getString("STORE_NUMBER", null)
        val storedStoreInfo = sharedPreferencesManager.preferences.getString("STORE_INFO", null)

        if (storedStoreNumber != null && storedStoreInfo != null) {
            storeNumber = storedStoreNumber
            sendStoreInfo(storedStoreInfo)
        }
        if (storedStoreNumber != null && storedStoreNumber != storeNumber) {
            storeNumber = storedStoreNumber
            binding!!.webView.reload()
        }

        loadMegaMenuItems()

        // Both coroutines run in the view lifecycle scope and are cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.howToFlow.collect { event -> ShopFragmentHandler(this@ShopFragment, 2)(event) } }
        viewLifecycleOwner.lifecycleScope.launch(block = collectAuthState())

        viewModel.searchUrlEventsExposed.observe(viewLifecycleOwner) { handleSearchUrl(it.data) }

        // Payment results and the selected store reach the page.
        viewLifecycleOwner.lifecycleScope.launch(block = ShopLoadCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * Parses the remote-config value as a JSON array of objects with displayName and linkValue.
     * Any JSONException (invalid JSON, a missing key, a non-object element) discards the partial
     * list, records MEGA_MENU_ERROR and uses the fixed eight-entry list. Tapping an entry loads
     * the products URL for its linkValue.
     */
    private fun loadMegaMenuItems() {
        val remoteConfig = viewModel.remoteConfigManager
        val analyticsTracker = viewModel.analyticsManager

        val menuJson = remoteConfig.getString(RemoteConfigKey.MEGA_MENU)
        var menuItems: MutableList<ShopMenuEntry>
        try {
            val menuArray = JSONArray(menuJson)

            menuItems = ArrayList<ShopMenuEntry>()
            for (index in 0..<menuArray.length()) {
                val item = menuArray.getJSONObject(index)
                val displayName = item.getString("displayName")
                val linkValue = item.getString("linkValue")
                menuItems.add(ShopMenuEntry(displayName, linkValue))
            }
        } catch (ignored: JSONException) {
            analyticsTracker.trackAction(AnalyticsEvent.MEGA_MENU_ERROR, null)

            menuItems = ArrayList<ShopMenuEntry>().apply {
                add(ShopMenuEntry("Home", "home"))
                add(ShopMenuEntry("Women", "women"))
                add(ShopMenuEntry("Men", "men"))
                add(ShopMenuEntry("Kids", "kids"))
                add(ShopMenuEntry("Accessories", "accessories"))
                add(ShopMenuEntry("Trending", "trends"))
                add(ShopMenuEntry("Brands", "brands"))
                add(ShopMenuEntry("Sale", "sale"))
            }
        }

        binding!!.shopTabsRecyclerview.adapter = MenuAdapter(
            menuItems
        ) { entry: ShopMenuEntry -> loadUrl(urlProvider.getProductsUrl(entry.linkValue)) }
    }

    private fun handleSearchUrl(searchUrl: String?) {
        if (!searchUrl.isNullOrEmpty()) {
            loadUrl(searchUrl)
        }
    }

    /**
     * Shows or hides the shop tabs; this only happens once.
     *
     * @param showTabs indicates if tabs should be shown
     */
    fun showShopTabs(showTabs: Boolean) {
        // Does nothing once the tabs have been handled or while the fragment is not added. The
        // reload runs 300 ms later on a main-looper Handler that is not tied to the lifecycle,
        // which is why loadShop checks isAdded again.
        if ((isAdded) && (!shopTabsShown)) {
            shopTabsShown = true
            binding!!.shopTabsRecyclerview.visibility =
                (if (showTabs) View.VISIBLE else View.GONE)
            Handler(Looper.getMainLooper()).postDelayed({ this.loadShop() }, 300)
        }
    }

    private fun loadShop() {
        if (isAdded) {
            // Reloads through the page's own location.reload() rather than WebView.reload.
            binding!!.webView.evaluateJavascript("location.reload()", null)
        }
    }

    /**
     * Update the contents of the toolbar based on the current page.
     */
    fun updateToolbar() {
        val webView = binding!!.webView
        val currentUrl = webView.url
        // The match is case-insensitive, and a null URL counts as not the cart.
        val isCart = currentUrl?.contains("shopping-cart", ignoreCase = true) ?: false

        // If the current page is the cart then the container is hidden.
        binding!!.container.visibility = (if (isCart) View.GONE else View.VISIBLE)

        // Update the action bar title based on the current page.
        var title: String = getString(R.string.shop_title)
        // Examples: on the cart with 1 item the title is cart_one_item, with 3 items
        // cart_items(3), with 0 items cart_title; off the cart it is always shop_title, whatever
        // the count.
        if (isCart && (cartItemCount == 1)) {
            title = getString(R.string.cart_one_item, 1)
        }
        else if (isCart && (1 < cartItemCount)) {
            title = getString(R.string.cart_items, cartItemCount)
        }
        else if (isCart) {
            title = getString(R.string.cart_title)
        }
        (activity as AppCompatActivity).supportActionBar?.title = title

        val hasItems = 0 < cartItemCount
        val toolbar = binding!!.toolbar
        val menu = toolbar.menu
        // Home is shown only on the cart, Forward only when there is forward history, and exactly
        // one of the two cart icons is visible.
        menu.findItem(R.id.shop_home)?.isVisible = isCart
        menu.findItem(R.id.shop_forward)?.isVisible = webView.canGoForward()
        menu.findItem(R.id.shop_cart_empty)?.isVisible = !hasItems
        menu.findItem(R.id.shop_cart_full)?.isVisible = hasItems

        // The badge update is posted to the toolbar's queue, so it runs after this method returns.
        toolbar.post {
            cartBadge?.let { badge ->
                badge.number = cartItemCount
                badge.isVisible = hasItems
            }
        }
    }

    /*
     * ShopHost implementation.
     */
    override fun onDataRefresh() {
        // Only the first call acts. It prefers EXTRA_SHOP_URL from the activity's intent and
        // otherwise reloads the current page.
        if (isAdded && !shopUrlHandled) {
            shopUrlHandled = true
            if (activity != null) {
                val shopUrl = requireActivity().intent
                    ?.getStringExtra("EXTRA_SHOP_URL")
                if (shopUrl != null) {
                    loadUrl(shopUrl)
                    return
                }
            }
            loadShop()
        }
    }

    override fun handleBackPressed(): Boolean {
        // Returns true when the web history consumes the back press; false leaves the back press
        // to the caller.
        if (isAdded && binding!!.webView.canGoBack()) {
            binding!!.webView.goBack()
            return true
        }
        return false
    }

    override fun onNewIntent(intent: Intent) {
        if (intent.hasExtra("EXTRA_CC_APPLICATION")) {
            fromCreditCardApplication = true
        }
        val shopUrl = intent.getStringExtra("EXTRA_SHOP_URL")
        if (shopUrl != null) {
            loadUrl(shopUrl)
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        intent: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, intent)

        // Load the page sign-in was opened from (else the return URL) once the launched activity reports success.
        if (requestCode == 110 && resultCode == Activity.RESULT_OK) {
            loadUrl(intent?.getStringExtra("SHOP_REDIRECTION_URL") ?: urlProvider.returnUrl)
        }
    }

    /**
     * The callback runs only when the user is signed in, LAST_LOGIN_TIME is more than five days
     * old (a missing value reads as 0, which counts as old) and the token is non-empty; otherwise
     * it is never called. Example: a login 6 days ago calls it, a login 2 days ago does not.
     */
    fun refreshApiUserToken(callback: (String) -> Unit) {
        if (activity == null) {
            return
        }

        if (observableDatabase.isSignedIn) {
            val lastLoginTim = viewModel.sharedPreferencesManager.preferences.getLong(
                "LAST_LOGIN_TIME", 0L
            )
            if (System.currentTimeMillis() > lastLoginTim + 5.days.inWholeMilliseconds) {
                val userToken = observableDatabase.apiUserToken
                if (userToken.isNotEmpty()) {
                    callback.invoke(userToken)
                }
            }
        }
    }

    /**
     * A null exception does nothing. The error is reported even when the fragment is detached, but
     * the dialog appears only while the fragment is added with a context. The dialog cannot be
     * cancelled, so only OK, which invokes listener, dismisses it.
     */
    fun showErrorDialog(exception: Exception?, reason: Int, listener: DialogInterface.OnClickListener?) {
        if (exception == null) {
            return
        }

        CrashReporter.recordError(null, exception)

        if (!isAdded) {
            return
        }

        val currentContext = context ?: return

        val alertBuilder = MaterialAlertDialogBuilder(currentContext)
            .setTitle(R.string.error)
            .setMessage(reason)
        val alert = alertBuilder.setCancelable(false)
            .setPositiveButton(R.string.dialog_ok, listener)
            .create()

        alert.show()
    }

    fun openBarcodeScanner() {
        analyticsManager.trackAction(AnalyticsEvent4.BARCODE_TAPPED, null)
        startActivity(Intent(activity, BarcodeScannerActivity::class.java)
            .putExtra("EXTRA_ORIGIN", "Shopping"))
    }

    fun injectAccountLogin(token: String, callback: (String) -> Unit) {
        if (!isAdded || token.isEmpty()) {
            return
        }

        val webView = binding!!.webView

        // JSONObject.quote turns the token into a quoted, escaped JavaScript string literal.
        val nativeHandler = "window.mobileAppAccountLogin(${JSONObject.quote(token)})"
        val code =
            """ 
    (function() {
        try {
            $nativeHandler
        } catch (error) {
            return error.message;
        }
    })();
    """.trimIndent()
        // The wrapper returns the error message if the page call throws, and the callback receives
        // whatever result evaluateJavascript reports.
        webView.evaluateJavascript(code) { result -> callback(result) }
    }

    fun sendPlccInfo() {
        // Does nothing when there is no PLCC record; otherwise the record's JSON is inlined as a
        // JavaScript object literal.
        val plcc = observableDatabase.fetchPLCC()

        if (plcc == null) {
            return
        }

        val plccJson = plcc.toJsonObject()
        var jsCallback = "window.CaleresMobileAppContext.SendMobileAppData(this, \"plcc\", $plccJson);"
        binding!!.webView.evaluateJavascript(jsCallback) { }
    }

    fun sendStoreInfo(storeInfo: String) {
        // storeInfo is inserted as a raw JavaScript expression, so it must already be valid JSON;
        // an empty string is skipped.
        if (storeInfo.isEmpty()) {
            return
        }

        val webView = binding!!.webView

        val jsCallback =
            "window.CaleresMobileAppContext.SendMobileAppData(this, \"store-info\", " + storeInfo + ")"
        webView.evaluateJavascript(jsCallback) { }
    }

    /** Loads a storefront page as the app's (partnerid=mobApp), as ShopWebViewClient loads the site's links. */
    fun loadUrl(url: String) {
        // Does nothing when the fragment has no activity or the view has been destroyed.
        activity?.runOnUiThread { binding?.webView?.let { Helpers.loadUrlWithPartner(it, url) } }
    }

    /** The user's API token, refreshed for the page (ShopWebViewClient), goes to the page's account login. */
    override fun handleUserApiResponse(token: String) {
        // Forwards the token to ShopFragmentHandler with kind 1.
        ShopFragmentHandler(this, 1).invoke(token)
    }

    /** The storefront page resumes (ShopFragmentHandler kind 2). */
    fun resume() {
        // Does nothing after the view is destroyed, because binding is then null.
        binding?.webView?.onResume()
    }

    fun setProgressVisibility(visible: Boolean) {
        // Ignored while the fragment is not added.
        if (isAdded) {
            binding!!.progressBar.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }
}

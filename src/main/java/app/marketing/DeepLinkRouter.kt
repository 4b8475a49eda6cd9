/*
 * Turns incoming links into Android Intents for the app's screens. resolveUri reduces a web Uri to
 * a route key using path prefixes, the dashboard fragment or the exact path table. resolvePushUrl
 * strips the internal-link prefix from a push link. resolveUrl picks between those two and falls
 * back to a plain NavigationActivity intent. intentFor then checks the key against the lookup
 * tables in a fixed order, so a key found in several tables is handled by the first branch that
 * matches. The tables are set at construction and only read afterwards.
 */
package app.marketing

import app.config.UrlProvider
import app.rewards3.Destination
import app.webview.StaticPage
import com.seldevik.android.application.navigation.NavigationActivity
import com.seldevik.android.auth.signin.SignInActivity
import com.seldevik.android.auth.signup.SignUpActivity
import com.seldevik.android.feature.common.WebViewActivity

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Each map key below is a route key that intentFor accepts; resolveUri and resolvePushUrl turn a
 * link into one of these keys.
 */
class DeepLinkRouter(
    val navigator: UrlProvider
) {

    /**
     * Keys here open a top-level destination directly, with no extra attached.
     */
    val accountDestinations: Map<String, Destination> = mapOf(
        "account" to Destination.ACCOUNT,
        "find_store" to Destination.STORE,
        "message_center" to Destination.MESSAGE_CENTER,
        "shop" to Destination.SHOP
    )

    /**
     * The dashboard fragment names and the "rewards/" keys resolve to the same three tabs, and
     * resolveUri tests the keys against a fragment in insertion order.
     */
    val rewardsTabs: Map<String, Destination> = mapOf(
        "tab-rewards" to Destination.REWARDS_MY_WALLET,
        "tab-dashboard" to Destination.REWARDS_DASHBOARD,
        "tab-benefits" to Destination.REWARDS_BENEFITS,
        "rewards/wallet" to Destination.REWARDS_MY_WALLET,
        "rewards/dashboard" to Destination.REWARDS_DASHBOARD,
        "rewards/benefits" to Destination.REWARDS_BENEFITS
    )

    val activityClasses: Map<String, Class<*>> = mapOf(
        "sign-up" to SignUpActivity::class.java,
        "sign-in" to SignInActivity::class.java
    )

    /**
     * Each key opens the account destination, or the rewards destination for "rewards/card", with
     * the named boolean extra set to true. Two keys share the account-activity extra.
     */
    val extraNames: Map<String, String> = mapOf(
        "address" to "EXTRA_LAUNCH_ADDRESS",
        "certificates_history" to "EXTRA_LAUNCH_ACCOUNT_ACTIVITY",
        "contact_prefs" to "EXTRA_LAUNCH_NOTIFICATION_SETTINGS",
        "edit-profile" to "EXTRA_LAUNCH_CONTACT_INFO",
        "personalization_preferences" to "EXTRA_LAUNCH_MY_STYLE",
        "points_history" to "EXTRA_LAUNCH_ACCOUNT_ACTIVITY",
        "profile" to "EXTRA_LAUNCH_PROFILE",
        "purchase_history" to "EXTRA_LAUNCH_PURCHASE_HISTORY",
        "credit_card" to "EXTRA_LAUNCH_CC_PAGE",
        "rewards/card" to "EXTRA_LAUNCH_REWARDS_CARD",
        "wishlist" to ""
    )

    /**
     * Keys in this array open a web view on the matching StaticPage.
     */
    val staticPages: Array<String> = arrayOf(
        "faq",
        "terms-and-conditions",
        "privacy-policy"
    )

    /**
     * Exact-match table from a URL's encoded path to a route key, so "/account/profile/x" finds no
     * entry. Both "/account/dashboard" and "/account" land on the rewards dashboard.
     */
    val routes: Map<String, String> = mapOf(
        "/stores" to "find_store",
        "/account/registration" to "sign-up",
        "/account/sign-in" to "sign-in",
        "/account/dashboard#tab-rewards" to "tab-rewards",
        "/account/dashboard#tab-dashboard" to "tab-dashboard",
        "/account/dashboard#tab-benefits" to "tab-benefits",
        "/account/dashboard" to "rewards/dashboard",
        "/account/edit-profile" to "edit-profile",
        "/account/profile" to "profile",
        "/account/add-an-address" to "address",
        "/account/order-history" to "purchase_history",
        "/account/edit-personalization-preferences" to "personalization_preferences",
        "/account" to "rewards/dashboard",
        "/creditcard" to "credit_card",
        "/wishlist" to "wishlist",
        "/help" to "faq",
        "/legal/terms-of-use" to "terms-and-conditions",
        "/rewards/terms-and-conditions" to "terms-and-conditions",
        "/terms-and-conditions" to "terms-and-conditions",
        "/legal/privacy-policy" to "privacy-policy",
        "/privacy-policy" to "privacy-policy"
    )

    /**
     * A path starting with any of these prefixes keeps the whole URL as its key, which intentFor
     * later hands to shopIntent.
     */
    val pathPrefixes: Array<String> = arrayOf(
        "/product/",
        "/sale/",
        "/promotion/",
        "/trends/",
        "/brands/"
    )

    /**
     * Returns null when no rule matches and the link does not start with "https". For example, the
     * path "/sale/shoes" yields the full URL as the key, and the path "/account" with the fragment
     * "tab-benefits" yields "tab-benefits" because the fragment is tried before the path table.
     */
    fun resolveUri(context: Context, uri: Uri, isOnline: Boolean): Intent? {

        // The match is by substring, so a fragment such as "tab-rewards-x" still picks
        // "tab-rewards", and a null fragment matches nothing.
        fun Map<String, Destination>.findMatching(fragment: String?): String? =
            keys.firstOrNull { fragment?.contains(it) == true }

        fun hasPrefix(path: String): Boolean {
            for (prefix in pathPrefixes) {
                if (path.startsWith(prefix)) return true
            }
            return false
        }

        val uriString = uri.toString()
        val path = uri.encodedPath.orEmpty()

        val key = when {
            hasPrefix(path) -> uriString
            else -> rewardsTabs.findMatching(uri.fragment) ?: routes[path]
        } ?: uriString.takeIf { uriString.startsWith("https") }

        // setFlags replaces any flags that intentFor put on the intent.
        return key?.let {
            intentFor(context, it, isOnline).apply {
                // NEW_TASK | CLEAR_TOP | CLEAR_TASK
                setFlags(335577088)
            }
        }
    }

    fun resolvePushUrl(context: Context, url: String, isOnline: Boolean): Intent {
        // substringAfter returns the whole string when the prefix is absent, so such a link is
        // used as a route key unchanged. For example, a link ending "mobileapp/wishlist" gives
        // "wishlist".
        fun formatPushLink(link: String) = link.substringAfter("exampleshop://mobileapp/")
        return intentFor(context, formatPushLink(url), isOnline).apply {
            // NEW_TASK | CLEAR_TOP | CLEAR_TASK
            setFlags(335577088)
            putExtra("EXTRA_ORIGIN", "push")
        }
    }

    /**
     * setFlags here overwrites the flags set by resolvePushUrl or resolveUri. When resolveUri
     * returns null, the fallback intent gets no flags from this method. Both branches pass
     * isOnline as true.
     */
    fun resolveUrl(context: Context, url: String): Intent {
        fun isInternalUrl(urlToCheck: String) = urlToCheck.startsWith("exampleshop://mobileapp/")
        return when {
            isInternalUrl(url) -> resolvePushUrl(context, url, true)
            else -> resolveUri(context, Uri.parse(url), true)
        }?.setFlags(67108864) ?: // CLEAR_TOP only
        Intent(context, NavigationActivity::class.java)
    }

    fun shopIntent(context: Context, key: String): Intent {
        // Every "shop/" in the key is replaced by the base URL plus a slash, so "shop/sale"
        // becomes the base URL followed by "/sale". Keys without "shop/" pass through unchanged.
        return NavigationActivity.navigationIntent(context, key.replace("shop/", "${navigator.getBaseUrl()}/"))
    }

    /**
     * Never returns null: any key not found in a table, and any non-matching case, falls back to
     * an intent for NavigationActivity.
     */
    fun intentFor(context: Context, key: String, isOnline: Boolean): Intent {
        fun accountPath(key: String): Intent {
            // getValue would throw for a missing key, but accountPath is only reached after
            // containsKey has passed on extraNames.
            val account = if (key == "rewards/card") Destination.REWARDS else Destination.ACCOUNT
            return NavigationActivity.destinationIntent(context, account)
                .putExtra(extraNames.getValue(key), true)
        }

        return when {
            extraNames.containsKey(key) ->
                when {
                    isOnline -> {
                        if (key == "wishlist") NavigationActivity.navigationIntent(context, navigator.wishlistUrl)
                        else accountPath(key)
                    }
                    else -> Intent(context, NavigationActivity::class.java)
                }
            accountDestinations.containsKey(key) ->
                NavigationActivity.destinationIntent(context, accountDestinations.getValue(key))
            rewardsTabs.containsKey(key) -> {
                NavigationActivity.destinationIntent(context, Destination.REWARDS)
                    .putExtra("EXTRA_REWARDS_TAB_SELECTED", rewardsTabs.getValue(key))
            }
            activityClasses.containsKey(key) -> {
                when {
                    isOnline -> Intent(context, NavigationActivity::class.java)
                    else -> Intent(context, activityClasses.getValue(key))
                }
            }
            key in staticPages -> {
                val staticPage = when (key) {
                    "faq" -> StaticPage.FAQ
                    "terms-and-conditions" -> StaticPage.TERMS_AND_CONDITIONS
                    "privacy-policy" -> StaticPage.PRIVACY_POLICY
                    else -> StaticPage.FAQ
                }
                WebViewActivity.createWebViewIntent(context, staticPage)
            }
            key == "feedback" -> NavigationActivity.extraIntent(context, "EXTRA_OPEN_APPTENTIVE")
            else -> {
                var shopPath: String? = null
                for (prefix in pathPrefixes) {
                    if (key.contains(prefix)) {
                        shopPath = prefix
                        break
                    }
                }
                when {
                    shopPath != null -> shopIntent(context, key)
                    // Any other https key also goes to shopIntent; keys that are neither a prefix
                    // match nor https fall through to the bare NavigationActivity intent.
                    key.startsWith("https") -> shopIntent(context, key)
                    else -> Intent(context, NavigationActivity::class.java)
                }
            }
        }
    }
}

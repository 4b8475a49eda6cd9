package app.config

import android.net.Uri

/**
 * The storefront web pages the app opens, on the base URL of the current environment.
 */
class UrlProvider(val environment: EnvironmentManager) {

    fun getBaseUrl(): String = environment.baseUrl()

    /** A path on the site ("/cart") as a full URL; full URLs pass unchanged. */
    fun absoluteUrl(path: String): String =
        if (path.startsWith("http://") || path.startsWith("https://")) path
        else getBaseUrl() + (if (path.startsWith("/")) path else "/$path")

    /** [absoluteUrl], with the app's partner id added to the query when [withPartner]. */
    @JvmOverloads
    fun buildUrl(path: String, withPartner: Boolean = false): String {
        val url = absoluteUrl(path)
        if (!withPartner) return url
        val uri = Uri.parse(url)
        return uri.buildUpon().clearQuery().apply {
            for (name in uri.queryParameterNames) {
                if (!name.equals(PARTNER_KEY, ignoreCase = true)) uri.getQueryParameters(name).forEach { appendQueryParameter(name, it) }
            }
            appendQueryParameter(PARTNER_KEY, PARTNER_ID)
        }.build().toString()
    }

    /** A mega-menu or product link value as a page of the shop. */
    fun getProductsUrl(linkValue: String): String = absoluteUrl(linkValue)

    val homeUrl: String get() = absoluteUrl("/")
    val shopUrl: String get() = homeUrl
    val cartUrl: String get() = absoluteUrl("/cart")
    val wishlistUrl: String get() = absoluteUrl("/wishlist")
    val logoffUrl: String get() = absoluteUrl("/account/logoff")
    val returnUrl: String get() = absoluteUrl("/returns")
    val storeUrl: String get() = absoluteUrl("/stores")
    val creditCardUrl: String get() = absoluteUrl("/creditcard")
    val savedPaymentsUrl: String get() = absoluteUrl("/account/payments")
    val helpUrl: String get() = absoluteUrl("/help")
    val contactUrl: String get() = absoluteUrl("/help/contact-us")
    val termsUrl: String get() = absoluteUrl("/legal/terms-of-use")
    val privacyUrl: String get() = absoluteUrl("/legal/privacy-policy")
    val deleteAccountUrl: String get() = absoluteUrl("/account/delete-account")
    val orderConfirmationPath: String = "/checkout/order-confirmation"

    companion object {
        const val PARTNER_KEY = "partnerid"
        const val PARTNER_ID = "mobApp"
    }
}

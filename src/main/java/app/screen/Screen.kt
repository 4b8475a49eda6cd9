package app.screen

import app.config.UrlProvider

/**
 * The site's static pages the app opens in its web view (passed as the "extra.screen" extra):
 * the one page enum behind the ContentPage, StaticPage and AccountPage names.
 */
enum class Screen(val path: String) {
    FAQ("/help"),
    TERMS_AND_CONDITIONS("/legal/terms-of-use"),
    PRIVACY_POLICY("/legal/privacy-policy"),
    FEEDBACK("/help/contact-us"),
    DELETE_ACCOUNT("/account/delete-account");

    /** The page's full URL on the current environment's site. */
    fun url(urlProvider: UrlProvider): String = urlProvider.absoluteUrl(path)
}

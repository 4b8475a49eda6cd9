package app.webview

import app.config.UrlProvider
import com.seldevik.android.R

/**
 * The storefront's static pages the app shows in its own web screen (extra "extra.screen").
 */
enum class StaticPage(val titleRes: Int, val url: (UrlProvider) -> String) {
    FAQ(R.string.faq, { it.helpUrl }),
    TERMS_AND_CONDITIONS(R.string.drawer_term_and_conditions, { it.termsUrl }),
    PRIVACY_POLICY(R.string.privacy_policy, { it.privacyUrl }),
}

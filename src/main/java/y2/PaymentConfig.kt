package y2

import android.content.Context
import app.config.Environment
import app.config.UrlProvider
import com.google.android.gms.auth.api.signin.GoogleSignIn

/** How Google Pay runs for checkout: live against the production site, test elsewhere; the Google account is the one last signed in. */
class PaymentConfig(urlProvider: UrlProvider) {
    enum class PaymentMode { GOOGLE_PAY_TEST, GOOGLE_PAY_LIVE }

    val mode = if (urlProvider.environment.environment == Environment.PROD) PaymentMode.GOOGLE_PAY_LIVE else PaymentMode.GOOGLE_PAY_TEST
    val googleSignInHelper = GoogleSignInHelper

    object GoogleSignInHelper {
        fun getLastSignedInAccount(context: Context) = GoogleSignIn.getLastSignedInAccount(context)
    }
}

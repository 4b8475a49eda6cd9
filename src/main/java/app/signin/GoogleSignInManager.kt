/*
 * Turns a Credential Manager response into an app session. handleCredentialResponse checks that
 * the credential is a Google ID token and extracts its idToken. It passes the token to
 * exchangeGoogleToken, which trades it for a server token through UserService and reports the
 * sign-in to the session manager. Failures are recorded to CrashReporter and returned as false
 * rather than thrown. authState exposes the session manager's state flow.
 */
package app.signin

import androidx.credentials.GetCredentialResponse
import app.analytics2.AnalyticsTracker
import app.analytics2.CrashReporter
import auth.SignInMethod
import app.auth.SessionManager
import app.config.EnvironmentManager
import app.remoteconfig.RemoteConfigManager
import app.viewmodel.BaseViewModel
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.seldevik.android.network.requests.SuperTokenGoogleRequest
import com.seldevik.android.service.UserService

class GoogleSignInManager(
    val environmentManager: EnvironmentManager,
    val authenticationManager: SessionManager,
    val remoteConfigManager: RemoteConfigManager,
    val analyticsManager: AnalyticsTracker,
    val userService: UserService
) : BaseViewModel() {
    val authState = authenticationManager.stateFlow

    suspend fun exchangeGoogleToken(idToken: String): Boolean {
        val request = SuperTokenGoogleRequest(idToken, "google")
        return try {
            val response = userService.fetchSuperToken(request)
            val superToken = response.value.token
            // Reached only when the fetch and the token read succeed; an exception from onSignedIn
            // itself is also caught and returned as false.
            authenticationManager.onSignedIn(superToken, SignInMethod.GOOGLE)
            true
        } catch (e: Exception) {
            CrashReporter.recordError(null, e)
            false
        }
    }

    suspend fun handleCredentialResponse(response: GetCredentialResponse): Boolean {
        val credential = response.credential
        // Any other credential type returns false silently, without a crash report.
        if (credential.type != "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL") {
            return false
        }
        return try {
            val googleId = GoogleIdTokenCredential.createFrom(credential.data)
            val idToken = googleId.idToken
            // An empty token is recorded with a synthetic exception and is never sent to the
            // server.
            if (idToken.isEmpty()) {
                CrashReporter.recordError(
                    "Google idToken from Credential Manager is empty",
                    Exception("Google IdToken")
                )
                false
            } else {
                exchangeGoogleToken(idToken)
            }
        } catch (e: Exception) {
            CrashReporter.recordError(null, e)
            false
        }
    }
}

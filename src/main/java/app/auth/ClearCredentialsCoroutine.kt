/*
 * Clears the credential state held by Android's CredentialManager. A ClearCredentialException is
 * only logged to Crashlytics, not passed on, while other exceptions still reach the caller.
 */
package app.auth

import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import androidx.credentials.exceptions.ClearCredentialException
import com.google.firebase.crashlytics.FirebaseCrashlytics

class ClearCredentialsCoroutine(
    private val credentialManager: CredentialManager,
) {
    suspend fun clearCredentials() {
        try {
            credentialManager.clearCredentialState(ClearCredentialStateRequest())
        } catch (e: ClearCredentialException) {
            FirebaseCrashlytics.getInstance().log("ClearCredentialException ${e}")
        }
    }
}

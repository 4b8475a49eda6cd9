package app.signin

import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialException
import androidx.fragment.app.FragmentActivity
import com.seldevik.android.auth.signin.GoogleSignInFragment
import kotlinx.coroutines.withContext

internal class CredentialRequestHandler(
    private val credentialManager: CredentialManager,
    private val activity: FragmentActivity,
    private val request: GetCredentialRequest,
    private val fragment: GoogleSignInFragment,
) {
    suspend fun handle() {
        try {
            // Suspends while the credential UI is shown. Only GetCredentialException from this
            // point on is caught below.
            val response = credentialManager.getCredential(activity, request)
            withContext(fragment.dispatchers.mainDispatcher) {
                // The signing-in step runs on the main thread once a credential exists, before the
                // token exchange starts.
                SigningInCoroutine(fragment)()
            }
            // Runs on the caller's dispatcher. It reports its own errors and returns false instead
            // of throwing.
            val signedIn = fragment.googleSignInManager.handleCredentialResponse(response)
            withContext(fragment.dispatchers.mainDispatcher) {
                ConditionalSignOutCoroutine(signedIn, fragment)()
            }
        } catch (e: GetCredentialException) {
            withContext(fragment.dispatchers.mainDispatcher) {
                CredentialErrorHandler(fragment, e).handle()
            }
        }
    }
}

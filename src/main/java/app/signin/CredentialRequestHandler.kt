package app.signin

import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialException
import androidx.fragment.app.FragmentActivity
import com.seldevik.android.auth.signin.GoogleSignInFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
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
            withContext(Dispatchers.Main) {
                // The signing-in step runs on the main thread once a credential exists, before the
                // token exchange starts.
                mainStep(SigningInCoroutine(fragment, null))(this)
                // The finishing action is stored before the exchange (the coroutine's true branch):
                // SignInCompletionHandler runs it when the session reports the sign-in, which the
                // exchange does before returning.
                mainStep(ConditionalSignOutCoroutine(true, fragment, null))(this)
            }
            // Runs on the caller's dispatcher. It reports its own errors and returns false instead
            // of throwing.
            val signedIn = fragment.googleSignInManager.handleCredentialResponse(response)
            withContext(Dispatchers.Main) {
                // Not signed in: the action is dropped and the Google account let go (false branch).
                if (!signedIn) {
                    fragment.pendingAction = null
                    mainStep(ConditionalSignOutCoroutine(false, fragment, null))(this)
                }
            }
        } catch (e: GetCredentialException) {
            withContext(Dispatchers.Main) {
                CredentialErrorHandler(fragment, e).handle()
            }
        }
    }

    /** The compiled coroutine bodies (SuspendLambda, arity 2) run as the suspend blocks they are. */
    @Suppress("UNCHECKED_CAST")
    private fun mainStep(body: Any) = body as suspend CoroutineScope.() -> Unit
}

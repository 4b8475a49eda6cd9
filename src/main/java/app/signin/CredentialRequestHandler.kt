package app.signin

import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialException
import androidx.fragment.app.FragmentActivity
import com.seldevik.android.auth.signin.GoogleSignInFragment
import com.seldevik.android.R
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
                fragment.showProgress(R.string.label_signing_in, true)
                // The finishing action is stored before the exchange: SignInCompletionHandler runs it
                // when the session reports the sign-in, which the exchange does before returning.
                fragment.pendingAction = SignInFragmentAction(fragment, 3)
            }
            // Runs on the caller's dispatcher. It reports its own errors and returns false instead
            // of throwing.
            val signedIn = fragment.googleSignInManager.handleCredentialResponse(response)
            withContext(Dispatchers.Main) {
                // Not signed in: the action is dropped and the Google account let go.
                if (!signedIn) {
                    fragment.pendingAction = null
                    fragment.signOut()
                }
            }
        } catch (e: GetCredentialException) {
            withContext(Dispatchers.Main) {
                CredentialErrorHandler(fragment, e).handle()
            }
        }
    }
}

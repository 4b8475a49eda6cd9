/*
 * Waits until the session's auth state emits true, then runs and clears the fragment's pending
 * action; if none is stored, it just returns.
 */
package app.signin

import com.seldevik.android.auth.signin.GoogleSignInFragment
import kotlinx.coroutines.flow.first

internal class SignInCompletionHandler(private val fragment: GoogleSignInFragment) {
    suspend fun handle() {
        val flow = fragment.googleSignInManager.authState
        // Suspends until the session reports a signed-in state
        val signedIn = flow.first { it }
        if (signedIn) {
            val pending = fragment.pendingAction ?: return
            pending.invoke()
            fragment.pendingAction = null
        }
    }
}

/*
 * Reacts to a failed credential request on the Google sign-in fragment: it re-enables the Google
 * button, then, unless the user cancelled, records the error and tells the fragment.
 */
package app.signin

import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import android.widget.ImageButton
import app.analytics2.CrashReporter
import com.seldevik.android.auth.signin.GoogleSignInFragment

internal class CredentialErrorHandler(
    private val fragment: GoogleSignInFragment,
    private val exception: GetCredentialException,
) {
    fun handle() {
        // Returns before touching the view binding when the fragment is detached, since
        // viewBinding is force-unwrapped next.
        if (!fragment.isAdded) return
        (fragment.viewBinding!!.googleButton as ImageButton).isEnabled = true
        if (exception is GetCredentialCancellationException) return
        CrashReporter.recordError(null, exception)
        fragment.onCredentialFailed()
    }
}

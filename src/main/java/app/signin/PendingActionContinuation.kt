package app.signin

import com.seldevik.android.auth.signin.SignInActivity
import kotlinx.coroutines.flow.first

// Waits until the user is signed in, then runs the queued action once.
suspend fun SignInActivity.pendingAction() {
    // This suspends until authState emits true, so the check below always passes.
    val isLoggedIn = viewModel.authState.first { it }
    if (isLoggedIn) {
        onSignedInAction?.let {
            it()
            onSignedInAction = null
        }
    }
}

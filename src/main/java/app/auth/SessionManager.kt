package app.auth

import app.base.PreferencesHolder
import auth.SignInMethod
import com.seldevik.android.contentprovider.user.db.ObservableDatabase
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class SessionManager(
    private val database: ObservableDatabase,
    private val dataStore: PreferencesHolder,
) {
    /**
     * No replay and one buffer slot with DROP_OLDEST, so tryEmit never fails; a token emitted with
     * no collector is lost.
     */
    private val tokenChannel = MutableSharedFlow<String>(0, 1, BufferOverflow.DROP_OLDEST)
    val tokenFlow: SharedFlow<String> = tokenChannel.asSharedFlow()

    private val stateChannel = MutableSharedFlow<Boolean>(0, 1, BufferOverflow.DROP_OLDEST)
    val stateFlow: SharedFlow<Boolean> = stateChannel.asSharedFlow()

    fun onSignedIn(superToken: String, signInMethod: SignInMethod) {
        database.updateApiUserToken(superToken)
        database.updateSignInState()
        database.updateSignInMethod(signInMethod)
        // Emitted only after the token, sign-in state and method are written to the database.
        tokenChannel.tryEmit(superToken)
        stateChannel.tryEmit(true)
    }

    /** The session's preferences (sign-out removes its keys there). */
    val preferences: PreferencesHolder get() = dataStore

    /** The sign-in state store; its signout() clears the session. */
    val authClient: ObservableDatabase get() = database

    /** The signed-in member's API token, or null when nobody is signed in. */
    fun getSession(): String? = if (database.isSignedIn()) database.getApiUserToken() else null
}

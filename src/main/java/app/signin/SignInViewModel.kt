/*
 * Holds the e-mail sign-in state for the screen. signIn sets loginState to loading and calls the
 * repository in viewModelScope. It then publishes one outcome: success or the error on loginState,
 * or the credentials pair on passwordState or emailState. authState mirrors the session manager's
 * flow.
 */
package app.signin

import androidx.core.util.PatternsCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.EventsHolder
import app.analytics2.AnalyticsTracker
import app.auth.AuthRepository
import app.auth.SessionManager
import app.viewmodel.BaseViewModel
import app.viewmodel.StateData
import com.seldevik.android.data.source.network.ErrorResult
import kotlinx.coroutines.launch

class SignInViewModel(
    val accountRepository: AuthRepository,
    val analyticsManager: AnalyticsTracker,
    authenticationManager: SessionManager
) : BaseViewModel() {
    val authHelper = EventsHolder<Any>()
    val loginState = MutableLiveData<StateData<Boolean>>()
    val emailState = MutableLiveData<StateData<Pair<String, String>>>()
    val passwordState = MutableLiveData<StateData<Pair<String, String>>>()
    val errorState = MutableLiveData<StateData<ErrorResult>>()

    val authState = authenticationManager.stateFlow

    fun isValidEmail(email: String) = email.isNotEmpty() && PatternsCompat.EMAIL_ADDRESS.matcher(email).matches()

    /**
     * Signs in; a password challenge goes on to create-password, an unconfirmed account to
     * confirm-email, both with the e-mail and password typed.
     */
    fun signIn(email: String, password: String) {
        // Set synchronously before the launch, so observers see loading before the request starts.
        loginState.value = StateData.loading()
        viewModelScope.launch {
            val response = accountRepository.login(email, password)
            when {
                response.successfulResponse -> loginState.value = StateData.success(true)
                // Both challenge errors lead to the same passwordState result.
                response.error == ErrorResult.ChallengeAction || response.error == ErrorResult.NewPasswordRequired ->
                    passwordState.value = StateData.success(Pair(email, password))
                response.error == ErrorResult.UserNotConfirmed -> emailState.value = StateData.success(Pair(email, password))
                else -> loginState.value = StateData.error(response.error)
            }
        }
    }
}

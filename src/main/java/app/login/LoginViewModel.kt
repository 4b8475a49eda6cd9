package app.login

import app.analytics.EventsHolder
import app.auth.AuthRepository
import app.viewmodel.BaseViewModel
import com.seldevik.android.data.source.network.ConfirmSignUpRequest

/**
 * The DI graph's login view model (SwitchingProvider view model 3), serving the confirm-email
 * screen: confirms a new account with its e-mailed code, or asks for a new code. [confirmation]
 * gets true once confirmed; [codeSent] once a new code went out.
 */
class LoginViewModel(val authRepository: AuthRepository) : BaseViewModel() {
    val confirmation = EventsHolder<Boolean>()
    val codeSent = EventsHolder<Boolean>()

    fun confirm(email: String, code: String) = launch {
        confirmation.postLoading()
        val response = authRepository.api.confirmSignUp(ConfirmSignUpRequest(email, code))
        if (response.success) confirmation.postSuccess(true) else confirmation.postError(response.errorMessage)
    }

    fun resendCode(email: String) = launch {
        val response = authRepository.api.resendCode(email)
        if (response.success) codeSent.postSuccess(true) else codeSent.postError(response.errorMessage)
    }
}

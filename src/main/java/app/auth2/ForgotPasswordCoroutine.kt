package app.auth2

import kotlinx.coroutines.CoroutineScope
import com.seldevik.android.data.source.network.DefaultResponse

/** Requests a password reset for the e-mail and posts the result to the view model's events. */
class ForgotPasswordCoroutine(
    val viewModel: ForgotPasswordViewModel,
    val email: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Loading is posted before the network call suspends.
        viewModel.events.postLoading()
        val response: DefaultResponse = viewModel.accountRepository.api.forgotPassword(email)
        if (response.success) {
            // Success carries the requested e-mail, not data from the response.
            viewModel.events.postSuccess(email)
        } else {
            viewModel.events.postError(response.errorMessage)
        }
    }
}

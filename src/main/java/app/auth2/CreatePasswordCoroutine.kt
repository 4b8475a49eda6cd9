/*
 * Runs as the block given to the view model's launch. It posts loading before the suspending
 * resetPassword call so observers see progress, then posts true on success or the response's error
 * message on failure.
 */
package app.auth2

import kotlinx.coroutines.CoroutineScope
import com.seldevik.android.data.source.network.DefaultResponse

/** Sends the new password and posts the result to the view model's events. */
class CreatePasswordCoroutine(
    val viewModel: CreatePasswordViewModel,
    val email: String,
    val oldPassword: String?,
    val newPassword: String,
    val code: String?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.events.postLoading()
        val response: DefaultResponse =
            viewModel.accountRepository.resetPassword(email, oldPassword, newPassword, code)
        if (response.success) {
            viewModel.events.postSuccess(true)
        } else {
            viewModel.events.postError(response.errorMessage)
        }
    }
}

/*
 * Sends the member's email and old and new passwords to the remote source, then posts true to
 * accountStatus on success or the response's error message otherwise.
 */
package account.ui

import com.seldevik.android.data.source.network.ChangePasswordRequest
import com.seldevik.android.data.source.network.DefaultResponse
import app.account.AccountViewModel

suspend fun AccountViewModel.requestPasswordChange(email: String, oldPassword: String, newPassword: String) {
    // Any response other than DefaultResponse fails this cast with ClassCastException.
    val response = accountRepository.remoteDataSource.changePassword(
            ChangePasswordRequest(email, oldPassword, newPassword)) as DefaultResponse
    if (response.success) {
        accountStatus.post(true)
    } else {
        accountStatus.postError(response.errorMessage)
    }
}

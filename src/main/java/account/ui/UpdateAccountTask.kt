/*
 * Builds a UserUpdated from the form values and sends it, with the current user and API token, to
 * the user service. It then stores the returned user locally and posts the outcome to
 * updateResult.
 */
package account.ui

import com.seldevik.android.contentprovider.user.db.User
import com.seldevik.android.contentprovider.user.db.UserUpdated
import com.seldevik.android.data.source.network.ErrorMessage
import com.seldevik.android.data.source.network.ErrorResult
import com.seldevik.android.network.user.account.AccountRequest
import com.seldevik.android.network.user.account.AccountResponse

suspend fun ProfileViewModel.saveAccount(firstName: String, lastName: String, email: String, birthday: Long?, mobileNumber: String, emailConsent: Boolean) {
    // With no current user the save is skipped silently and no result is posted.
    val currentUser = user ?: return

    // Update details
    try {
        val update = UserUpdated().apply {
            firstName(firstName)
            lastName(lastName)
            email(email)
            birthday(birthday)
            mobileNumber(mobileNumber)
            contactViaEmail(emailConsent)
        }
        val request = AccountRequest(currentUser, update)
        val response = userService.updateAccount(request,
                observableDatabase.apiUserToken) as AccountResponse

        // The stored user already holds the new values by the time success is posted.
        observableDatabase.updateUser(User.createWith(response.value))
        updateResult.postValue(true to ErrorResult.UnknownError)
    } catch (e: Exception) {
        // Any exception, including a failed cast of the response, becomes a false result with a
        // message from customMessage.
        updateResult.postValue(false to ErrorMessage.customMessage(e))
    }
}

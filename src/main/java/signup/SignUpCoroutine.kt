/*
 * Runs sign-up in two steps inside launch. First it creates the account record through the user
 * repository's account API. Only if that returns no error does it call signUp with the password
 * and store the returned user locally. Loading is posted before any network call so the screen can
 * show progress, and start, failure and success are each sent to analytics. birthDate comes from
 * view model state set before this call.
 */
package signup

import app.analytics2.AnalyticsEvent
import com.seldevik.android.contentprovider.user.db.User
import com.seldevik.android.data.source.network.CreateAccountRequest
import kotlinx.coroutines.launch
import app.auth.UserRepository
import utils.DateUtils

fun SignUpViewModel.signUpCoroutine(
    phone: String,
    firstName: String,
    lastName: String,
    email: String,
    password: String,
) {
    launch {
        events.postLoading()
        analyticsManager.trackAction(AnalyticsEvent.COGNITO_SIGN_UP_START, null)
        // Normalizing happens here, after the click listener has validated the raw value.
        val normalizedPhone = DateUtils.normalizePhone(phone)
        val repository = rewardsRepository as UserRepository
        val signUpResponse =
            repository.accountApi.createAccount(
                CreateAccountRequest(
                    firstName,
                    lastName,
                    email,
                    birthDate,
                    normalizedPhone,
                ),
            )
        val error = signUpResponse.error
        // A non-null error ends the coroutine, so signUp is never called and no user is saved.
        if (error != null) {
            events.postError(error)
            analyticsManager.trackAction(
                AnalyticsEvent.COGNITO_SIGN_UP_FAILURE,
                mapOf(Pair("error", error.name)),
            )
            return@launch
        }
        // signUp returns false only when the credential step fails, and it has already posted the
        // error and failure event, so nothing more is done here.
        if (signUp(email, firstName, lastName, password)) {
            val userRepository = rewardsRepository as UserRepository
            val user = User.createWith(signUpResponse)
            userRepository.userDao.updateUser(user)
            analyticsManager.trackAction(AnalyticsEvent.COGNITO_SIGN_UP_SUCCESS, null)
        }
    }
}

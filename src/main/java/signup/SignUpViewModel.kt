/*
 * Holds sign-up state and performs the credential step of sign-up. signUp calls the auth
 * repository and reports through two channels. resultLiveData gets a Boolean and the first name
 * when sign-up completes. events gets the email and password when the email still needs
 * confirming, and it also carries errors. Callers fill birthDate with dateFormat before the
 * account request reads it.
 */
package signup

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsTracker
import androidx.lifecycle.MutableLiveData
import com.seldevik.android.data.source.network.ErrorResult
import app.analytics.EventsHolder
import java.text.SimpleDateFormat
import java.util.Locale
import app.auth.AuthRepository
import app.auth.UserRepositoryApi
import app.viewmodel.BaseViewModel

class SignUpViewModel(
    val accountRepository: AuthRepository,
    val rewardsRepository: UserRepositoryApi,
    val analyticsManager: AnalyticsTracker,
) : BaseViewModel() {
    /**
     * Locale.US keeps the digits ASCII; 5 March 1990 at midnight becomes 1990-03-05T00:00:00.
     */
    val dateFormat =
        SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss",
            Locale.US,
        )
    var birthDate = ""
    val events = EventsHolder<Pair<String, String>>()
    /**
     * Refers to the same EventsHolder as events, not a separate copy.
     */
    val eventsExposed = events
    val resultLiveData = MutableLiveData<Pair<Boolean, String>>()

    suspend fun signUp(
        email: String,
        firstName: String,
        lastName: String,
        password: String,
    ): Boolean {
        val signUp = accountRepository.signUp(email, password, firstName, lastName)
        // A non-empty message counts as success and posts (true, firstName) before
        // successfulResponse or error are checked.
        val length = signUp.message.length
        if (length > 0) {
            resultLiveData.postValue(Pair(true, firstName))
        } else {
            val booleanValue = signUp.successfulResponse
            val errorResult = signUp.error
            if (booleanValue) {
                // Unconfirmed users continue to email confirmation
                if (signUp.isUserConfirmed != false && errorResult != ErrorResult.UserNotConfirmed) {
                    resultLiveData.postValue(Pair(false, firstName))
                } else {
                    events.postEvent(
                        Pair(
                            email,
                            password,
                        ),
                    )
                }
            } else {
                // Failure is reported here, posting the error and the analytics event, so the
                // caller must not report it again.
                events.postError(errorResult)
                val namedValue = errorResult.name
                analyticsManager.trackAction(
                    AnalyticsEvent.COGNITO_SIGN_UP_FAILURE,
                    mapOf(Pair("error", namedValue)),
                )
                return false
            }
        }
        return true
    }
}

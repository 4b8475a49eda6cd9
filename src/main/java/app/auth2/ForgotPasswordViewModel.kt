package app.auth2

import app.analytics.EventsHolder
import app.analytics2.AnalyticsTracker
import app.auth.AuthRepository
import app.base.BaseViewModel
import app.coroutines.launch

/**
 * ForgotPasswordCoroutine reads accountRepository.api and events straight from this class.
 */
class ForgotPasswordViewModel(
    val accountRepository: AuthRepository,
    val analyticsManager: AnalyticsTracker
) : BaseViewModel() {
    val events = EventsHolder()

    fun requestPasswordReset(email: String) {
        launch(block = ForgotPasswordCoroutine(this, email))
    }
}

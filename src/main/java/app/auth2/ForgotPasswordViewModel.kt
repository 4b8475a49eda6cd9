/*
 * requestPasswordReset launches ForgotPasswordCoroutine. Observers of the String events holder get
 * loading, then either the submitted e-mail on success or the error message on failure.
 */
package app.auth2

import app.analytics.EventsHolder
import app.analytics2.AnalyticsTracker
import app.auth.AuthRepository
import app.viewmodel.BaseViewModel

class ForgotPasswordViewModel(
    val accountRepository: AuthRepository,
    val analyticsManager: AnalyticsTracker
) : BaseViewModel() {
    val events = EventsHolder<String>()

    fun requestPasswordReset(email: String) {
        launch(block = ForgotPasswordCoroutine(this, email))
    }
}

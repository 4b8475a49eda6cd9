/*
 * Holds the auth repository and a Boolean events holder, to which CreatePasswordCoroutine posts
 * loading, success and error.
 */
package app.auth2

import app.analytics.EventsHolder
import app.analytics2.AnalyticsTracker
import app.auth.AuthRepository
import app.viewmodel.BaseViewModel

class CreatePasswordViewModel(
    val accountRepository: AuthRepository,
    val analyticsManager: AnalyticsTracker
) : BaseViewModel() {
    val events = EventsHolder<Boolean>()
}

package account.ui

import androidx.lifecycle.ViewModel
import app.analytics.EventsHolder
import app.auth.AuthRepository
import app.analytics2.AnalyticsTracker

class AccountViewModel(
    val accountRepository: AuthRepository,
    val analyticsManager: AnalyticsTracker): ViewModel() {

    /**
     * Carries the outcome of a password change: true on success, otherwise the error message.
     */
    val accountStatus = EventsHolder<Boolean>()
}

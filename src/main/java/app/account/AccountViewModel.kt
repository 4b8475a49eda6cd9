/*
 * Exposes accountStatus for the password-change outcome and runs requestPasswordChange in
 * viewModelScope, so the request is cancelled when the view model is cleared.
 */
package app.account

import account.ui.requestPasswordChange
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.analytics.EventsHolder
import app.auth.AuthRepository
import app.analytics2.AnalyticsTracker

class AccountViewModel(
    val accountRepository: AuthRepository,
    val analyticsManager: AnalyticsTracker): ViewModel() {

    /**
     * Receives true on success, or the server's error message on failure.
     */
    val accountStatus = EventsHolder<Boolean>()

    /** ClickDispatcher 1's save: the member's email, current and new password. */
    fun changePassword(email: String, currentPassword: String, newPassword: String) =
        viewModelScope.launch { requestPasswordChange(email, currentPassword, newPassword) }
}

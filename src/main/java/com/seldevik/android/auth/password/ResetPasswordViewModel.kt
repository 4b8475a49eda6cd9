/*
 * Exposes the analytics tracker publicly so ResetPasswordActivity can log screen events. Also
 * holds resetResult, the event the activity observes to close itself.
 */
package com.seldevik.android.auth.password

import app.remote.AccountRepository
import app.analytics2.AnalyticsTracker
import app.viewmodel.BaseViewModel
import app.analytics.EventsHolder

class ResetPasswordViewModel(
    private val accountRepository: AccountRepository,
    val analyticsManager: AnalyticsTracker
) : BaseViewModel() {

    val resetResult =
        EventsHolder<Boolean>()

}

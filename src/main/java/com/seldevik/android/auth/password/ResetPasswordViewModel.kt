package com.seldevik.android.auth.password

import app.remote.AccountRepository
import app.analytics2.AnalyticsTracker as AnalyticsManager
import app.viewmodel.BaseViewModel
import app.analytics.EventsHolder as ResultLiveData

class ResetPasswordViewModel(
    private val accountRepository: AccountRepository,
    val analyticsManager: AnalyticsManager
) : BaseViewModel() {

    val resetResult =
        ResultLiveData<Boolean>()

}

package com.seldevik.android.auth.password

import account.AccountRepository
import analytics.AnalyticsManager
import common.BaseViewModel
import common.ResultLiveData

class ResetPasswordViewModel(
    private val accountRepository: AccountRepository,
    val analyticsManager: AnalyticsManager
) : BaseViewModel() {

    val resetResult =
        ResultLiveData()

}

/*
 * Holds the account and analytics dependencies for the forgot-password flow, plus a ResultLiveData
 * that exposes the reset outcome to observers.
 */
package com.seldevik.android.auth.password

import account.AccountRepository
import analytics.AnalyticsManager
import common.BaseViewModel
import common.ResultLiveData

class ForgotPasswordViewModel(
    private val accountRepository: AccountRepository,
    private val analyticsManager: AnalyticsManager
): BaseViewModel(){

    val resetResult = ResultLiveData()

}

/*
 * Holds the sign-in screen's observable state: a ResultLiveData for the outcome, plus separate
 * LiveData for loading, error text and navigation signals.
 */
package com.seldevik.android.auth.signin

import account.AccountRepository
import analytics.AnalyticsManager
import androidx.lifecycle.MutableLiveData
import common.BaseViewModel
import common.ResultLiveData

class SignInViewModel(
    private val accountRepository: AccountRepository,
    private val analyticsManager: AnalyticsManager
) : BaseViewModel() {

    val signInResult = ResultLiveData()
    val isLoading = MutableLiveData<Boolean>()
    val errorMessage = MutableLiveData<String>()
    val navigationEvent = MutableLiveData<Any>()
}

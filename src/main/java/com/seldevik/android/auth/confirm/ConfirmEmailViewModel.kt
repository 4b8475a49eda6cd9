package com.seldevik.android.auth.confirm

import account.AccountRepository
import common.BaseViewModel
import common.ResultLiveData

class ConfirmEmailViewModel(
    private val accountRepository: AccountRepository
) : BaseViewModel() {

    val confirmResult = ResultLiveData()
    val resendResult = ResultLiveData()

    /**
     * The outcome goes out through confirmResult, not a return value: true on success, or the
     * repository's reason on failure.
     */
    suspend fun confirmEmail(email: String, code: String) {
        accountRepository.confirmEmail(email, code).let { confirmResult->
            if(confirmResult.isSuccessful) {
                // The lambda parameter shadows the property of the same name, so this. is required
                // here.
                this.confirmResult.postSuccess(true)
            }else{
                this.confirmResult.postError(confirmResult.reason)
            }
        }

    }

}

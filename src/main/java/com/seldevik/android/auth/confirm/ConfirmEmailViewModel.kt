/*
 * Submits an email confirmation code through the account repository and reports the outcome
 * through confirmResult, which UI code observes.
 */
package com.seldevik.android.auth.confirm

import app.analytics.EventsHolder
import app.remote.AccountRepository
import app.viewmodel.BaseViewModel
import com.seldevik.android.data.source.network.ConfirmSignUpRequest

class ConfirmEmailViewModel(
    private val accountRepository: AccountRepository
) : BaseViewModel() {

    val confirmResult = EventsHolder<Boolean>()
    val resendResult = EventsHolder<Boolean>()

    suspend fun confirmEmail(email: String, code: String) {
        // Email and code go into one ConfirmSignUpRequest. A successful response posts true;
        // otherwise the repository's error message is posted as an error.
        accountRepository.confirmSignUp(ConfirmSignUpRequest(email, code)).let { confirmResult->
            if(confirmResult.success) {
                this.confirmResult.postSuccess(true)
            }else{
                this.confirmResult.postError(confirmResult.errorMessage)
            }
        }

    }

}

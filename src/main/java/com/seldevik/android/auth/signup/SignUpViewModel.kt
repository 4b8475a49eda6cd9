/*
 * Signs up a new account through the account repository and routes the outcome three ways: a
 * failure posts to the navigation events and logs an analytics event, an unverified account posts
 * a success event carrying the email and last name, and other outcomes post a flag paired with the
 * password to a private live data.
 */
package com.seldevik.android.auth.signup

import base.BaseViewModel
import base.PurchaseState

import androidx.lifecycle.MutableLiveData

import com.seldevik.android.data.source.network.ErrorResult

import repository.AccountRepository
import repository.RewardsRepository

import analytics.AnalyticsManager

import java.text.SimpleDateFormat
import java.util.Locale

class SignUpViewModel(
    private val accountRepository: AccountRepository,
    private val rewardsRepository: RewardsRepository,
    private val analyticsManager: AnalyticsManager,
) : BaseViewModel() {

    private val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
    private var pendingEmail: String = ""

    private val events = PurchaseState<Pair<String, String>>()
    val navigationEvents: PurchaseState<Pair<String, String>> = events

    private val resultLiveData : MutableLiveData<Pair<Boolean, String>> = MutableLiveData()

    suspend fun signUp(email: String, password: String, firstName: String, lastName: String): Boolean {
        val authResult = accountRepository.signUp(
            email = email,
            password = password,
            firstName = firstName,
            lastName = lastName
        )


        // This is checked before success, so any result with a non-empty message returns true and
        // posts true, even one marked unsuccessful.
        if (authResult.message.isNotEmpty()) {
            resultLiveData.postValue(Pair(true, password))
            return true
        }

        if (!authResult.success) {
            events.postFailure(authResult.errorResult)
            val params = mapOf("error" to authResult.errorResult.name)
            analyticsManager.logEvent(params, 21)
            return false
        }

        // Only an explicit false (not null) or a UserNotConfirmed error takes the unverified path.
        if (authResult.verified == false || authResult.errorResult == ErrorResult.UserNotConfirmed) {
            events.postSuccess(Pair(email, lastName))
        } else {
            resultLiveData.postValue(Pair(false, password))
        }

        return true
    }

}

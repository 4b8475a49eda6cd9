package com.seldevik.android.application

import android.content.Context
import app.auth.AuthRepository
import com.seldevik.android.data.source.network.ErrorResult
import kotlinx.coroutines.runBlocking
import rx.Observable

/**
 * Email and password sign-in of the email-lookup screens, through the app's [AuthRepository], which
 * records the session. Too many failed attempts or a required password reset lock the account; any
 * other refusal fails with its message.
 */
class SignInManager(private val context: Context, private val authRepository: AuthRepository) {
    enum class SignInResult { SIGNED_IN, ACCOUNT_LOCKED }

    fun signIn(email: String, password: String): Observable<SignInResult> = Observable.fromCallable {
        runBlocking { authRepository.login(email, password) }
    }.flatMap { response ->
        when {
            response.successfulResponse -> Observable.just(SignInResult.SIGNED_IN)
            response.error == ErrorResult.TooManyFailedAttempts || response.error == ErrorResult.PasswordResetRequired ->
                Observable.just(SignInResult.ACCOUNT_LOCKED)
            else -> Observable.error(IllegalStateException(context.getString(response.error.stringRes)))
        }
    }
}

package com.seldevik.android.feature.authentication

import android.content.Context
import android.content.Intent
import android.util.Log
import app.auth.SessionManager
import app.config.UrlProvider
import auth.SignInMethod
import com.amazonaws.AmazonServiceException
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobile.client.Callback
import com.amazonaws.mobile.client.UserStateDetails
import com.amazonaws.mobile.client.results.ForgotPasswordResult
import com.amazonaws.mobile.config.AWSConfiguration
import io.reactivex.Observable
import io.reactivex.subjects.Subject
import org.json.JSONObject

/**
 * The Cognito user-pool calls of the middle-era sign-in screens, as observables that do their work
 * when subscribed. The pool lives on the app's backend (its "/cognito" endpoints); a sign-in keeps
 * the pool's id token as the app's session token (the backend takes it as api-user-token).
 */
class CognitoAuthManager(val context: Context, urlProvider: UrlProvider, private val sessionManager: SessionManager) : Callback<UserStateDetails> {
    private val client = AWSMobileClient.getInstance()

    init {
        val userPool = JSONObject().put("Default", JSONObject().put("Endpoint", urlProvider.absoluteUrl("/cognito")))
        client.initialize(context, AWSConfiguration(JSONObject().put("CognitoUserPool", userPool)), this)
    }

    override fun onResult(result: UserStateDetails) {
        Log.i("CognitoAuthManager", "User pool ready, user " + result.userState)
    }

    override fun onError(e: Exception) {
        Log.w("CognitoAuthManager", "User pool not ready", e)
    }

    /** Emits true once signed in, false when the account has yet to confirm its e-mail. */
    fun signIn(email: String, password: String): Observable<Boolean> = Observable.fromCallable {
        try {
            client.signIn(email, password, null)
        } catch (e: AmazonServiceException) {
            if (e.errorCode == "UserNotConfirmedException") return@fromCallable false
            throw e
        }
        val token = client.tokens.idToken.tokenString
        sessionManager.preferences.preferences.edit().putString("CognitoIdToken", token).apply()
        sessionManager.onSignedIn(token, SignInMethod.COGNITO)
        true
    }

    /** Registers the e-mail with the pool, which sends it a confirmation code. */
    fun signUp(email: String, password: String, firstName: String, lastName: String): Observable<Boolean> = Observable.fromCallable {
        client.signUp(email, password, mapOf("email" to email, "given_name" to firstName, "family_name" to lastName), null)
        true
    }

    /** Confirms the e-mailed code, then signs in when a password is known. */
    fun confirmSignUp(code: String, email: String, password: String): Observable<Boolean> = Observable.fromCallable {
        client.confirmSignUp(email, code)
        true
    }.flatMap { if (password.isEmpty()) Observable.just(it) else signIn(email, password) }

    fun resendVerification(email: String): Observable<Boolean> = Observable.fromCallable {
        client.resendSignUp(email)
        true
    }

    /** Sets the new password with the e-mailed code, then signs in with it. */
    fun confirmForgotPassword(email: String, password: String, code: String): Observable<Boolean> = Observable.fromCallable {
        client.confirmForgotPassword(email, password, code)
        true
    }.flatMap { signIn(email, password) }

    /** Hands a password-reset request's outcome to [result]: the "check your e-mail" screen, or the pool's error. */
    class ForgotPasswordCallback(private val manager: CognitoAuthManager, private val email: String, private val result: Subject<Intent>) : Callback<ForgotPasswordResult> {
        override fun onResult(forgotPasswordResult: ForgotPasswordResult) {
            result.onNext(Intent(manager.context, VerifyResetPasswordActivity::class.java).putExtra("EXTRA_EMAIL", email))
        }

        override fun onError(e: Exception) {
            result.onError(e)
        }
    }
}

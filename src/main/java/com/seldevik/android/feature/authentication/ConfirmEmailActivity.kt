/*
 * Lets the user enter an email verification code to confirm a Cognito sign-up. onCreate reads the
 * email and password from the launch extras, and onResume can then replace the code, email and
 * password from other extras and a stored temporary password. Submitting confirms the sign-up in
 * the background, then opens ResetPasswordActivity when no password is held, or records the
 * sign-in and opens NavigationActivity. A separate action asks for a new code for the same email.
 */
package com.seldevik.android.feature.authentication

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import butterknife.BindView
import butterknife.OnClick
import com.amazonaws.services.cognitoidentityprovider.model.CodeMismatchException
import com.seldevik.android.R
import com.seldevik.android.application.BaseActivity
import app.base.SharedPreferencesManager
import com.seldevik.android.application.injection.ActivityComponent
import com.seldevik.android.application.navigation.NavigationActivity
import com.seldevik.android.contentprovider.user.db.SignInState
import com.seldevik.android.dialogs.AlertDialogs
import com.seldevik.android.util.StringUtils
import com.google.android.material.textfield.TextInputLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class ConfirmEmailActivity : BaseActivity() {

    @Inject
    lateinit var cognitoAuthManager: CognitoAuthManager

    private val emailExtraKey = "COGNITO_EMAIL"
    private val passwordExtraKey = "COGNITO_PASSWORD"
    /**
     * Both stay empty when the matching extra is missing, and an empty password sends a confirmed
     * user to the reset-password path.
     */
    private var email = ""
    private var password = ""

    @Inject
    lateinit var sharedPreferencesManager: SharedPreferencesManager

    @BindView(R.id.cognito_email_verification_input)
    lateinit var verificationCode: EditText

    @BindView(R.id.cognito_email_verification_input_layout)
    lateinit var verificationCodeLayout: TextInputLayout

    @BindView(R.id.cognito_email_verification_button)
    lateinit var verifyButton: Button


    override fun getLayoutResId() = R.layout.cognito_auth_email_verification

    override fun inject(component: ActivityComponent?) {
        component?.inject(this)
    }

    override fun onPostCreateSetup() {}

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        email = intent?.getStringExtra(emailExtraKey) ?: ""
        password = intent?.getStringExtra(passwordExtraKey) ?: ""
    }


    @OnClick(R.id.cognito_email_verification_button)
    fun confirmSignUp() {
        // A code such as "   " counts as blank, so the error shows on the field and no confirm
        // request is sent.
        if (StringUtils.anyBlank(verificationCode.text.toString())) {
            verificationCodeLayout.error = "Please enter a verification code"
            return
        }


        // The code is trimmed before sending. The request runs on the io scheduler and results
        // come back on the main thread, where starting activities and showing dialogs happen.
        cognitoAuthManager.confirmSignUp(
                verificationCode.text.toString().trim(),
                email,
                password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            // Without a password the user goes on to set a new one
                            if (password == "") {
                                val intent = Intent(this, ResetPasswordActivity::class.java)
                                intent.putExtra(emailExtraKey, email)
                                startActivity(intent)
                            } else {
                                // The signed-in state is recorded before NavigationActivity
                                // starts.
                                authStateStore.updateSignInState(SignInState.SIGNED_IN)
                                val intent = Intent(this, NavigationActivity::class.java)
                                // These flags clear the existing task, so Back from
                                // NavigationActivity cannot return to this confirmation screen.
                                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                startActivity(intent)
                            }
                        },
                        {
                            // A code mismatch shows a fixed message, while any other error shows
                            // its own localized message.
                            when (it) {
                                is CodeMismatchException ->
                                    AlertDialogs.build(this, getString(R.string.verification_failed_title), getString(R.string.verification_failed_message)).show()
                                else ->
                                    AlertDialogs.build(this, getString(R.string.verification_failed_title), it.localizedMessage).show()
                            }
                        })
    }

    @OnClick(R.id.cognito_email_verification_resend)
    fun resendVerification() {
        // No schedulers are set here. Every failure shows the attempt-limit message, whatever its
        // cause.
        cognitoAuthManager.resendVerification(email).subscribe(
                {
                    AlertDialogs.build(this, getString(R.string.new_code_sent), getString(R.string.new_code_sent_subtitle)).show()
                },
                {
                    AlertDialogs.build(this, getString(R.string.error), getString(R.string.attempt_limit_exceeded)).show()
                })
    }

    /**
     * onResume runs after onCreate, so values set here override those read from the launch extras.
     * This happens only when both the verification and email extras are present. The password is
     * replaced only when a temporary password is stored.
     */
    override fun onResume() {
        super.onResume()
        if (intent.hasExtra(verificationExtraKey) && intent.hasExtra(emailExtraKeyForResume)) {
            verificationCode.setText(intent.getStringExtra(verificationExtraKey))
            email = intent.getStringExtra(emailExtraKeyForResume)
            if (sharedPreferencesManager.tempPassword != null) {
                password = sharedPreferencesManager.tempPassword!!
            }
        }
    }

    companion object {
        /**
         * These keys differ from the ones onCreate reads, so each pair of extras is handled
         * separately.
         */
        private const val verificationExtraKey = "EXTRA_VERIFICATION"
        private const val emailExtraKeyForResume = "EXTRA_EMAIL"
    }
}

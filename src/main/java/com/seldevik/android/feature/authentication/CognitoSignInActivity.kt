/*
 * Runs the email and password sign-in screen. The inputs are checked locally first, then the check
 * goes through CognitoAuthManager.signIn on an IO thread, and the result is observed on the main
 * thread. A true result marks the session signed in and restarts NavigationActivity in a cleared
 * task. A false result opens ConfirmEmailActivity with the credentials. An error shows a generic
 * alert. The terms text and the learn-more text are rebuilt as clickable spans every time the
 * activity resumes. Tapping "Learn More" finishes the activity with RESULT_OK.
 */
package com.seldevik.android.feature.authentication

import android.app.Activity
import android.content.Intent
import android.text.method.LinkMovementMethod
import android.util.Patterns
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import butterknife.BindView
import butterknife.OnClick
import com.seldevik.android.R
import com.seldevik.android.application.BaseActivity
import com.seldevik.android.application.injection.ActivityComponent
import com.seldevik.android.application.navigation.NavigationActivity
import com.seldevik.android.contentprovider.user.db.SignInState
import com.seldevik.android.dialogs.AlertDialogs
import com.seldevik.android.util.LinkSpanBuilder
import com.seldevik.android.util.StringUtils
import com.seldevik.android.application.tracking.trackingParam
import app.util.ActivityUtils
import app.webview.StaticPage
import com.seldevik.android.feature.common.WebViewActivity
import app.config.UrlProvider
import com.seldevik.android.views.FontTextView
import com.google.android.material.textfield.TextInputLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class CognitoSignInActivity : BaseActivity() {

    @BindView(R.id.cognito_sign_in_button)
    lateinit var signInButton: Button
    @BindView(R.id.cognito_join_now_button)
    lateinit var joinNowButton: Button

    @BindView(R.id.auth_password_show)
    lateinit var showButton: Button

    @BindView(R.id.cognito_sign_in_password)
    lateinit var passwordEditText: EditText
    @BindView(R.id.cognito_sign_in_email)
    lateinit var emailEditText: EditText
    @BindView(R.id.cognito_sign_in_password_layout)
    lateinit var signInPasswordLayout: TextInputLayout
    @BindView(R.id.cognito_sign_in_email_layout)
    lateinit var signInEmailLayout: TextInputLayout

    @Inject
    lateinit var cognitoAuthManager: CognitoAuthManager

    @Inject
    lateinit var urlProvider: UrlProvider

    @BindView(R.id.auth_search_email_progress)
    lateinit var progressBar: ProgressBar

    @BindView(R.id.cognito_sign_in_conditions_tv)
    lateinit var termsTV: FontTextView

    @BindView(R.id.cognito_sign_in_forgot_password)
    lateinit var forgotPasswordText: FontTextView

    @BindView(R.id.cognito_sign_in_exclusive_benefits_learn_more_tv)
    lateinit var exclusiveBenefitsLearnMoreTV: FontTextView

    override fun injectDependencies(activityComponent: ActivityComponent?) {
        activityComponent?.inject(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.cognito_sign_in_layout
    }

    override fun onViewReady() {

    }

    override fun onResume() {
        super.onResume()

        // Everything in onResume runs again each time the activity comes back to the foreground,
        // so the password setup and both span builders are redone then.
        ActivityUtils.setupPasswordField(passwordEditText)

        val signInTermsTextBuilder = LinkSpanBuilder(this, R.string.sign_in_agree_to_privacy_policy)
        // Each link and each highlight is keyed by the same literal phrase given to
        // LinkSpanBuilder.
        signInTermsTextBuilder.addLink("Terms & Conditions", object : LinkSpanBuilder.LinkListener {
            override fun launchLink() {
                startActivity(WebViewActivity.createWebViewIntent(this@CognitoSignInActivity, StaticPage.TERMS_AND_CONDITIONS))
            }
        })
        signInTermsTextBuilder.addLink("Privacy Policy", object : LinkSpanBuilder.LinkListener {
            override fun launchLink() {
                startActivity(WebViewActivity.createWebViewIntent(this@CognitoSignInActivity, StaticPage.PRIVACY_POLICY))
            }
        })
        signInTermsTextBuilder.highlight("Terms & Conditions")
        signInTermsTextBuilder.highlight("Privacy Policy")
        termsTV.text = signInTermsTextBuilder.spanned
        // LinkMovementMethod is needed for the clickable spans to respond to taps.
        termsTV.movementMethod = LinkMovementMethod.getInstance()


        val exclusiveBenefitsLearnMoreBuilder = LinkSpanBuilder(this, R.string.exclusive_benefits)
        exclusiveBenefitsLearnMoreBuilder.addLink("Learn More", LinkSpanBuilder.LinkListener {
            // The intent that launched this activity is reused as the result data, with
            // "launchLearnMore" set to true so the caller can tell this exit apart from others.
            intent.putExtra("launchLearnMore", true)
            setResult(Activity.RESULT_OK, intent)
            finish()
        })
        exclusiveBenefitsLearnMoreBuilder.highlight("Learn More")
        exclusiveBenefitsLearnMoreTV.text = exclusiveBenefitsLearnMoreBuilder.spanned
        exclusiveBenefitsLearnMoreTV.movementMethod = LinkMovementMethod.getInstance()
    }

    @OnClick(R.id.auth_password_show)
    fun togglePasswordVisibility() {
        ActivityUtils.togglePasswordVisibility(passwordEditText, showButton)
    }

    @OnClick(R.id.cognito_sign_in_exit_sign_in_icon)
    fun closeIconTapped() {
        finish()
    }

    @OnClick(R.id.cognito_sign_in_button)
    fun signInWithCognito() {
        // The progress bar is shown before validation, so each validation failure hides it again
        // before returning.
        progressBar.visibility = View.VISIBLE

        val email = emailEditText.text.toString()
        val password = passwordEditText.text.toString()
        if (StringUtils.anyBlank(email) || !android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            signInEmailLayout.error = "Please enter a valid email"
            progressBar.visibility = View.GONE
            return
        }
        // The length rule counts the trimmed text: "  abc12 " trims to "abc12", which is 5
        // characters, so it is rejected. The untrimmed password is what gets sent.
        if (StringUtils.anyBlank(password) || password.trim().length < 6) {
            signInPasswordLayout.error = "Password must be at least 6 characters long."
            progressBar.visibility = View.GONE
            return
        }

        analyticsTracker.trackEvent("Sign_In_Start", null)
        // The sign-in call runs on the IO scheduler. Its result is delivered on the main thread so
        // the callbacks can change views and start activities.
        cognitoAuthManager.signIn(email, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ successfulSignIn ->
                    if (successfulSignIn) {
                        analyticsTracker.trackEvent("Sign_In_Success", null)
                        sessionStateManager.updateSignInState(SignInState.SIGNED_IN)
                        val hackIntent = Intent(this@CognitoSignInActivity, NavigationActivity::class.java)
                        // These flags start NavigationActivity as a fresh task and clear the
                        // existing back stack, which includes this screen.
                        hackIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        startActivity(hackIntent)
                    } else {
                        analyticsTracker.trackEvent("Sign_In_Success_Needs_Verification", null)
                        val intent = Intent(this@CognitoSignInActivity, ConfirmEmailActivity::class.java)
                        // Both the email and the password are handed to ConfirmEmailActivity under
                        // these extra keys.
                        intent.putExtra("COGNITO_EMAIL", email)
                        intent.putExtra("COGNITO_PASSWORD", password)
                        startActivity(intent)
                    }
                }, { error ->
                    val params = trackingParam("error", error.localizedMessage)
                    analyticsTracker.trackEvent("Sign_In_Failure", params)
                    progressBar.visibility = View.GONE
                    val errorAlert = AlertDialogs.createAlert(this@CognitoSignInActivity, "Error", "Your password or email was incorrect")
                    errorAlert.show()
                })
    }

    @OnClick(R.id.cognito_join_now_button)
    fun launchSignUpFlow() {
        analyticsTracker.trackEvent("Launch_Sign_Up_Tapped", null)
        // Sign-up opens on top of this screen, which stays in the back stack.
        startActivity(Intent(this, CognitoSignUpActivity::class.java))
    }

    @OnClick(R.id.cognito_sign_in_forgot_password)
    fun launchForgotPasswordFlow() {
        startActivity(Intent(this, ResetPasswordActivity::class.java))
    }
}

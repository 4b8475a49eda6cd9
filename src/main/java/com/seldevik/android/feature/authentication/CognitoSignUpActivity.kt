/*
 * Collects email, password and names from a sign-up form, checks them locally, then creates the
 * account in two steps: a backend create-account call, then a sign-up through cognitoAuthManager,
 * after which it opens the email-confirmation screen. Local checks stop at the first bad field,
 * set that field's layout error and hide the spinner. Between the two network steps the chain
 * stores a User built from the backend response, so the Cognito step runs only after a non-null
 * result. signUpDisposable keeps the subscription so onDestroy can dispose it, and onResume
 * rebuilds the tappable terms and privacy links on every resume.
 */
package com.seldevik.android.feature.authentication

import android.content.Intent
import android.text.method.LinkMovementMethod
import android.util.Patterns
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ProgressBar
import butterknife.BindView
import butterknife.OnClick
import com.amazonaws.AmazonServiceException
import com.seldevik.android.R
import com.seldevik.android.application.BaseActivity
import app.base.SharedPreferencesManager
import com.seldevik.android.application.tracking.trackingParam
import app.util.ActivityUtils
import app.webview.StaticPage
import com.seldevik.android.application.injection.ActivityComponent
import com.seldevik.android.contentprovider.user.db.User
import com.seldevik.android.dialogs.AlertDialogs
import com.seldevik.android.util.LinkSpanBuilder
import com.seldevik.android.util.StringUtils
import com.seldevik.android.feature.common.WebViewActivity
import com.seldevik.android.data.source.network.CreateAccountRequest
import com.seldevik.android.service.AuthenticationService
import app.config.UrlProvider
import com.seldevik.android.views.FontTextView
import com.google.android.material.textfield.TextInputLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class CognitoSignUpActivity : BaseActivity() {

    @BindView(R.id.cognito_sign_up_email)
    lateinit var emailEditText: EditText

    @BindView(R.id.cognito_sign_up_firstname)
    lateinit var firstNameEditText: EditText

    @BindView(R.id.cognito_sign_up_lastname)
    lateinit var lastNameEditText: EditText

    @BindView(R.id.cognito_sign_up_password)
    lateinit var passwordEditText: EditText

    @BindView(R.id.cognito_sign_up_email_layout)
    lateinit var signUpEmailLayout: TextInputLayout

    @BindView(R.id.cognito_sign_up_firstname_layout)
    lateinit var signUpFirstNameLayout: TextInputLayout

    @BindView(R.id.cognito_sign_up_lastname_layout)
    lateinit var signUpLastNameLayout: TextInputLayout

    @BindView(R.id.cognito_sign_up_password_layout)
    lateinit var signUpPasswordLayout: TextInputLayout

    @BindView(R.id.cognito_sign_up_enroll_email_checkbox)
    lateinit var emailEnrollmentCheckbox: CheckBox

    @BindView(R.id.cognito_sign_up_enroll_email_tv)
    lateinit var emailEnrollmentTV: FontTextView

    @BindView(R.id.cognito_sign_up_spinner)
    lateinit var progressBar: ProgressBar

    @BindView(R.id.cognito_sign_up_auth_terms)
    lateinit var termsText: FontTextView

    @BindView(R.id.auth_password_show)
    lateinit var showButton: Button

    @BindView(R.id.cognito_sign_up_button)
    lateinit var signUpButton: Button

    @Inject
    lateinit var authenticationService: AuthenticationService

    @Inject
    lateinit var cognitoAuthManager: CognitoAuthManager

    @Inject
    lateinit var sharedPreferencesManager: SharedPreferencesManager

    @Inject
    lateinit var urlProvider: UrlProvider

    /**
     * Set only once all local checks pass, and disposed in onDestroy so the chain's callbacks do
     * not touch views of a finished activity.
     */
    private var signUpDisposable: Disposable? = null


    override fun getLayoutId() = R.layout.cognito_sign_up_layout

    override fun inject(component: ActivityComponent?) {
        component?.inject(this)
    }

    companion object {
        /**
         * Used by both failure paths of the sign-up chain; the dialog is built and shown at once.
         */
        private fun showAlert(
            activity: CognitoSignUpActivity,
            title: String,
            message: String
        ){
            AlertDialogs.create(activity, title, message).show()
        }
    }

    override fun setupViews() {
    }

    override fun onResume() {
        super.onResume()
        ActivityUtils.setupPasswordField(passwordEditText)
        // Each label gets a tap handler and is then applied to the text; the terms link opens the
        // static terms page and every privacy link goes through launchPrivacy.
        val termsSpannableString = LinkSpanBuilder(this, R.string.sign_in_agree_to_privacy_policy)
            .addLink("Terms & Conditions") {
                this.startActivity(
                    WebViewActivity.createWebViewIntent(this, StaticPage.TERMS_AND_CONDITIONS)
                )
            }
            .addLink("Privacy Policy"){
                this.launchPrivacy()
            }
            .applyLink("Terms & Conditions")
            .applyLink("Privacy Policy")
            .spannable
        termsText.setText(termsSpannableString)
        // Clickable spans in a TextView only react to taps with LinkMovementMethod set; without it
        // the links are drawn but do nothing.
        termsText.setMovementMethod(LinkMovementMethod.getInstance())
        val emailEnrollmentSS = LinkSpanBuilder(this, R.string.sign_up_enroll_in_email)
            .addLink("Privacy Policy"){
                this.launchPrivacy()
            }
            .applyLink("Privacy Policy")
            .spannable
        emailEnrollmentTV.setText(emailEnrollmentSS)
        emailEnrollmentTV.setMovementMethod(LinkMovementMethod.getInstance())
    }

    @OnClick(R.id.icon_close)
    fun closeIconTapped(){
        finish()
    }

    @OnClick(R.id.auth_password_show)
    fun togglePasswordVisibility(){
        ActivityUtils.togglePasswordVisibility(passwordEditText, showButton)
    }

    @OnClick(R.id.cognito_sign_up_button)
    fun signUpWithCognito(){
        // The spinner is shown before validation, so every early return below has to hide it
        // again.
        progressBar.visibility=View.VISIBLE
        val email = emailEditText.text.toString().trim().lowercase()
        val password = passwordEditText.text.toString().trim()
        val firstName = firstNameEditText.text.toString().trim()
        val lastName = lastNameEditText.text.toString().trim()
        // Checks run in the order email, password, first name, last name, and only the first
        // failure sets an error; errors set on other layouts by earlier taps are not cleared here.
        if(StringUtils.anyBlank(email) || !email.matches(Patterns.EMAIL_ADDRESS.toRegex())){
            signUpEmailLayout.error = "Please enter a valid email"
            progressBar.visibility = View.GONE
            return
        } else if(StringUtils.anyBlank(password) || !(password.trim().length >= 6)){
            signUpPasswordLayout.error = "Password must be at least 6 characters long."
            progressBar.visibility = View.GONE
            return
        } else if(StringUtils.anyBlank(firstName)){
            signUpFirstNameLayout.error = "Please enter a valid name"
            progressBar.visibility = View.GONE
            return
        } else if(StringUtils.anyBlank(lastName)){
            signUpLastNameLayout.error = "Please enter a valid name"
            progressBar.visibility = View.GONE
            return
        } else {
            analytics.trackEvent("Sign_Up_start", null)
            // The request runs on the io scheduler and results come back on the main thread, which
            // the map steps need because they show dialogs and change the spinner.
            signUpDisposable = authenticationService.createAccount(CreateAccountRequest(firstName,lastName,email))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { response ->
                    if(response.code() == 409){
                        val params = trackingParam("error", "Account already exists")
                        analytics.trackEvent("Sign_Up_Failure", params)
                        showAlert(this, "Account already exists", "An account with this email already exists")
                        progressBar.visibility= View.GONE
                    }
                    val completion = toAuthCompletion(response)
                    // Excluding 409 keeps a duplicate account from getting a second, generic alert
                    // on top of the first.
                    if(response.code() != 409 && completion.result == null){
                        showAlert(this, "Something went wrong", "Please try again in a few minutes")
                        progressBar.visibility = View.GONE
                    }
                    completion
                }
                .filter{ it.result != null }
                .map{
                    // The local user is stored from the backend's userId before the Cognito step,
                    // and new accounts start with goldMember false; return@map passes Unit on.
                    val profile = User(memberNumber = it.userId, email = email, goldMember = false)
                    userStore.updateUser(profile)
                    return@map
                }
                .flatMap{
                    // Cognito receives the form values, not the backend response, and this is the
                    // only step that gets the password.
                    cognitoAuthManager.signUp(email, password, firstName, lastName)
                }
                .subscribe({
                    analytics.trackEvent("Sign_Up_Success", null)
                    val confirmSignUpIntent = Intent(this, ConfirmEmailActivity::class.java)
                    confirmSignUpIntent.putExtra("COGNITO_EMAIL", email)
                    confirmSignUpIntent.putExtra("COGNITO_PASSWORD", password)
                    sharedPreferencesManager.setEmailEnrollment(emailEnrollmentCheckbox.isChecked)
                    startActivity(confirmSignUpIntent)
                }, { error ->
                    if (error is AmazonServiceException && error.errorCode == "UsernameExistsException") {
                        showAlert(
                            this,
                            "Account already exists",
                            "An account with this email already exists"
                        )
                        progressBar.visibility = View.GONE
                    } else {
                        showAlert(
                            this,
                            "Something went wrong",
                            "Please try again in a few minutes"
                        )
                        progressBar.visibility = View.GONE
                    }
                    val errorParam = trackingParam("error", error.localizedMessage)
                    analytics.trackEvent("Sign_Up_Failure", errorParam)
                })
        }
    }

    override fun onDestroy() {
        // Disposing before super.onDestroy stops a late response from running callbacks against
        // the destroyed activity.
        signUpDisposable?.dispose()
        super.onDestroy()
    }

    /**
     * Shared by the privacy links in both texts built in onResume.
     */
    fun launchPrivacy(){
        this.startActivity(
            WebViewActivity.createWebViewIntent(this, StaticPage.PRIVACY_POLICY)
        )
    }
}

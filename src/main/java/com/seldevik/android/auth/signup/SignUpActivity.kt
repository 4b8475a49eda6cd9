/*
 * Binds the form fields, sends the sign-up and close taps through SignUpClickListener kinds 0 and
 * 1, and routes the view model's events and results to SignUpResultCallback kinds 0 and 1.
 * scrollToView and showSignUpResult are the public methods those collaborators can call on this
 * activity. REQUEST_CODE is exposed as a constant.
 */
package com.seldevik.android.auth.signup

import android.os.Bundle
import android.view.View
import android.widget.ScrollView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import account.ui.DialogClickHandler
import app.signin.InjectedScreenActivity
import com.seldevik.android.R
import signup.SignUpClickListener
import signup.SignUpResultCallback
import signup.SignUpViewModel

/** Join rewards: the member's names, e-mail, password, birthday and phone, then confirm-email. */
class SignUpActivity : InjectedScreenActivity(29) {

    /**
     * Every field is typed as View. scrollView is cast in scrollToView, so the layout must hold a
     * ScrollView at sign_up_scroll or that cast throws ClassCastException.
     */
    class Binding(
        val firstNameField: View,
        val lastNameField: View,
        val emailField: View,
        val passwordView: View,
        val birthDateField: View,
        val phoneField: View,
        val scrollView: View,
    )

    lateinit var binding: Binding
    /**
     * The lazy delegate builds the model on first read, which is the events observe call in
     * onCreate.
     */
    val viewModel: SignUpViewModel by lazy { ViewModelProvider(this)[SignUpViewModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up)
        binding = Binding(
            findViewById(R.id.sign_up_first_name),
            findViewById(R.id.sign_up_last_name),
            findViewById(R.id.sign_up_email),
            findViewById(R.id.sign_up_password),
            findViewById(R.id.sign_up_birth_date),
            findViewById(R.id.sign_up_phone),
            findViewById(R.id.sign_up_scroll),
        )
        findViewById<View>(R.id.sign_up_button).setOnClickListener(SignUpClickListener(this, 0))
        findViewById<View>(R.id.sign_up_close).setOnClickListener(SignUpClickListener(this, 1))
        viewModel.events.observe(this) { SignUpResultCallback(this, 0)(it) }
        viewModel.resultLiveData.observe(this) { SignUpResultCallback(this, 1)(it) }
    }

    /**
     * This needs onCreate to have set binding. It scrolls smoothly to y in the scroll view's
     * content coordinates and keeps x at 0.
     */
    fun scrollToView(y: Int) {
        (binding.scrollView as ScrollView).smoothScrollTo(0, y)
    }

    /**
     * The account exists already: a new member is welcomed, one confirmed before is told so; both
     * go on to sign in.
     */
    fun showSignUpResult(isNewMember: Boolean, firstName: String) {
        // The progress is hidden before the dialog opens.
        showProgress(false)
        // The message is confirm_email_done when isNewMember is true and error_username_exists
        // otherwise. The dialog stays cancelable, so back or an outside tap closes it without
        // running DialogClickHandler kind 9.
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.welcome_name, firstName))
            .setMessage(if (isNewMember) R.string.confirm_email_done else R.string.error_username_exists)
            .setPositiveButton(android.R.string.ok, DialogClickHandler(this, 9))
            .show()
    }

    companion object {
        /**
         * Other code can use this constant when starting this screen for a result.
         */
        const val REQUEST_CODE = 120
    }
}

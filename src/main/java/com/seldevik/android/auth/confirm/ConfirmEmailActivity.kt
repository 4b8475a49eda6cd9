/*
 * Reads the e-mail and an optional shop redirection url from the intent, shows the code form, and
 * sends a typed code or a resend request through a LoginViewModel. Two LiveData streams from that
 * model carry the results back. Confirmation results drive a progress indicator, a success dialog
 * or an error alert, and resend results only show an alert.
 */
package com.seldevik.android.auth.confirm

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import account.ui.DialogClickHandler
import app.login.LoginViewModel
import app.purchase2.PurchaseResultState
import app.purchase2.UIStatus
import app.signin.InjectedScreenActivity
import com.google.android.material.textfield.TextInputLayout
import com.seldevik.android.R

/** Confirms a new account with the code e-mailed to it (or a new one), then goes on to sign in. */
class ConfirmEmailActivity : InjectedScreenActivity(24) {
    /**
     * This is null when the launching intent has no SHOP_REDIRECTION_URL extra.
     */
    var redirectionUrl: String? = null
    private var email = ""
    /**
     * The lazy delegate builds the model on first read, which is the first observe call in
     * onCreate, so ViewModelProvider runs after super.onCreate.
     */
    val viewModel: LoginViewModel by lazy { ViewModelProvider(this)[LoginViewModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_confirm_email)
        // A missing extra becomes an empty string, which is then shown in the message and sent
        // with both confirm and resend requests.
        email = intent.getStringExtra("EXTRA_EMAIL") ?: ""
        redirectionUrl = intent.getStringExtra("SHOP_REDIRECTION_URL")
        findViewById<TextView>(R.id.confirm_email_message).text = getString(R.string.confirm_email_sent, email)
        findViewById<TextView>(R.id.confirm_email_button).setOnClickListener { confirm() }
        findViewById<TextView>(R.id.confirm_email_resend).setOnClickListener { resend() }
        viewModel.confirmation.observe(this) { onConfirmation(it) }
        viewModel.codeSent.observe(this) { onCodeSent(it) }
    }

    private fun confirm() {
        // The code is trimmed, so input of only spaces counts as empty and gets the error without
        // any request being sent.
        val code = findViewById<EditText>(R.id.confirm_email_code).text.toString().trim()
        val layout = findViewById<TextInputLayout>(R.id.confirm_email_code_layout)
        if (code.isEmpty()) {
            layout.error = getString(R.string.verification_failed_message)
            return
        }
        // Any earlier error is cleared before sending, so it does not stay under a code that is
        // now being checked.
        layout.error = null
        viewModel.confirm(email, code)
    }

    private fun resend() = viewModel.resendCode(email)

    private fun onConfirmation(state: PurchaseResultState<Boolean>) {
        // The progress shows only while Loading, so any Success or Error hides it before its
        // dialog opens.
        showProgress(state.status == UIStatus.Loading)
        when (state.status) {
            UIStatus.Success -> AlertDialog.Builder(this)
                .setMessage(R.string.confirm_email_done)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, DialogClickHandler(this, 8))
                .show()
            // An Error state is expected to carry errorMessage, because the !! throws
            // NullPointerException when it is null.
            UIStatus.Error -> showAlertOnUiThread(R.string.verification_failed_title, state.errorMessage!!.stringRes, null)
            UIStatus.Loading -> Unit
        }
    }

    /**
     * No progress is shown for a resend, and a Loading state here shows nothing.
     */
    private fun onCodeSent(state: PurchaseResultState<Boolean>) {
        if (state.status == UIStatus.Success) showAlertOnUiThread(R.string.new_code_sent, R.string.new_code_sent_subtitle, null)
        else if (state.status == UIStatus.Error) showAlertOnUiThread(R.string.error, state.errorMessage!!.stringRes, null)
    }
}

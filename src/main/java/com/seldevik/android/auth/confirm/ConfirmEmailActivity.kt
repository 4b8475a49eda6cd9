package com.seldevik.android.auth.confirm

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import account.ui.DialogClickHandler
import app.signin.InjectedScreenActivity
import com.google.android.material.textfield.TextInputLayout
import com.seldevik.android.R
import com.seldevik.android.application.FFApplication
import com.seldevik.android.data.source.network.ConfirmSignUpRequest
import kotlinx.coroutines.launch

/** Confirms a new account with the code e-mailed to it (or a new one), then goes on to sign in. */
class ConfirmEmailActivity : InjectedScreenActivity(24) {
    var redirectionUrl: String? = null
    private var email = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_confirm_email)
        email = intent.getStringExtra("EXTRA_EMAIL") ?: ""
        redirectionUrl = intent.getStringExtra("SHOP_REDIRECTION_URL")
        findViewById<TextView>(R.id.confirm_email_message).text = getString(R.string.confirm_email_sent, email)
        findViewById<TextView>(R.id.confirm_email_button).setOnClickListener { confirm() }
        findViewById<TextView>(R.id.confirm_email_resend).setOnClickListener { resend() }
    }

    private fun confirm() {
        val code = findViewById<EditText>(R.id.confirm_email_code).text.toString().trim()
        val layout = findViewById<TextInputLayout>(R.id.confirm_email_code_layout)
        if (code.isEmpty()) {
            layout.error = getString(R.string.verification_failed_message)
            return
        }
        layout.error = null
        showProgress(true)
        lifecycleScope.launch {
            val response = accountApi().confirmSignUp(ConfirmSignUpRequest(email, code))
            showProgress(false)
            if (response.success) {
                AlertDialog.Builder(this@ConfirmEmailActivity)
                    .setMessage(R.string.confirm_email_done)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, DialogClickHandler(this@ConfirmEmailActivity, 8))
                    .show()
            } else {
                showAlertOnUiThread(R.string.verification_failed_title, response.errorMessage.stringRes, null)
            }
        }
    }

    private fun resend() {
        lifecycleScope.launch {
            val response = accountApi().resendCode(email)
            if (response.success) showAlertOnUiThread(R.string.new_code_sent, R.string.new_code_sent_subtitle, null)
            else showAlertOnUiThread(R.string.error, response.errorMessage.stringRes, null)
        }
    }

    private fun accountApi() = (application as FFApplication).appComponent.authRepository.get().api
}

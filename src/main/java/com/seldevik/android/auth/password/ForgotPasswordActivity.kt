/*
 * Prefills the e-mail field from EXTRA_EMAIL and sends button clicks through ClickDispatcher kind
 * 28. Each event from ForgotPasswordViewModel goes to CallbackDispatcher kind 8, so all behaviour
 * after a click lives in those two classes.
 */
package com.seldevik.android.auth.password

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import app.auth2.ForgotPasswordViewModel
import app.signin.InjectedScreenActivity
import app.rewards.ClickDispatcher
import app.shop.CallbackDispatcher
import com.google.android.material.textfield.TextInputLayout
import com.seldevik.android.R

/** Asks for a password-reset code by e-mail, then shows the "sent" screen. */
class ForgotPasswordActivity : InjectedScreenActivity(26) {

    class Binding(val emailInput: EditText, val emailLayout: TextInputLayout)

    lateinit var binding: Binding
    /**
     * The lazy delegate builds the model on first read, which is the observe call in onCreate.
     */
    val viewModel: ForgotPasswordViewModel by lazy { ViewModelProvider(this)[ForgotPasswordViewModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password)
        binding = Binding(findViewById(R.id.forgot_password_email), findViewById(R.id.forgot_password_email_layout))
        // When the extra is missing, setText receives null and the field stays empty.
        binding.emailInput.setText(intent.getStringExtra("EXTRA_EMAIL"))
        findViewById<View>(R.id.forgot_password_button).setOnClickListener(ClickDispatcher(this, 28))
        // A new CallbackDispatcher is made for every event.
        viewModel.events.observe(this) { CallbackDispatcher(this, 8).invoke(it) }
    }
}

/*
 * Shows the e-mail the reset code went to and offers two ways on, both of which finish this
 * screen. With a typed code, it opens CreatePasswordActivity carrying the e-mail and the code as
 * VERIFICATION. Otherwise it opens SignInActivity.
 */
package com.seldevik.android.auth.password

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.signin.InjectedScreenActivity
import com.seldevik.android.R
import com.seldevik.android.auth.signin.SignInActivity

/** Tells where the reset code went; with the code the member sets a new password. */
class ForgotPasswordSentActivity : InjectedScreenActivity(27) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password_sent)
        // A missing extra becomes an empty string, which is both displayed and forwarded.
        val email = intent.getStringExtra("EXTRA_EMAIL") ?: ""
        findViewById<TextView>(R.id.forgot_password_sent_message).text = getString(R.string.auth_verify_password_reset_body, email)
        findViewById<Button>(R.id.forgot_password_sent_code).setOnClickListener {
            // The code is trimmed, and a blank code makes the button do nothing and give no
            // feedback.
            val code = findViewById<EditText>(R.id.forgot_password_sent_code_input).text.toString().trim()
            if (code.isNotEmpty()) {
                startActivity(Intent(this, CreatePasswordActivity::class.java).putExtra("EXTRA_EMAIL", email).putExtra("VERIFICATION", code))
                // Finishing means back from the password screen does not return here.
                finish()
            }
        }
        findViewById<Button>(R.id.forgot_password_sent_sign_in).setOnClickListener {
            startActivity(Intent(this, SignInActivity::class.java))
            finish()
        }
    }
}

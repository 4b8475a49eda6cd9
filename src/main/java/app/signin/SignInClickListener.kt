/*
 * Handles clicks on the sign-in screen, with the action code given at construction choosing the
 * behaviour. Code 0 closes the screen and 3 finishes with RESULT_OK. Code 1 validates the email
 * and password fields and starts sign-in through the view model. Code 2 toggles password
 * visibility, 4 logs an analytics event and opens sign-up, and any other code opens the
 * forgot-password screen. The activity's binding and view model are read at click time rather than
 * stored, so each click sees the current field contents.
 */
package app.signin

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import app.analytics2.AnalyticsEvent
import app.util.ActivityUtils
import com.seldevik.android.R
import com.seldevik.android.auth.password.ForgotPasswordActivity
import com.seldevik.android.auth.signin.SignInActivity
import com.seldevik.android.auth.signup.SignUpActivity
import com.seldevik.android.views.StandardTextInputLayout
import java.util.Locale

// The action code selects which control of the sign-in screen this listener serves.
class SignInClickListener(val activity: SignInActivity, val action: Int): View.OnClickListener {

    override fun onClick(view: View?){

        when (action) {
            0 -> {
                this.activity.finish()
            }
            1 -> {
                val binding = this.activity.binding

                val email = (binding.sizeView as EditText).text.toString()
                    .lowercase(Locale.ROOT)

                val passwordEditText: EditText
                passwordEditText = binding.sizeLabelView as EditText

                val trimmedEmail = email.trim()

                // Staying empty when the email is valid means setError clears any message left
                // from an earlier attempt.
                var emailError = ""

                val isValidEmail = this.activity.viewModel.isValidEmail(trimmedEmail)
                if (!isValidEmail)
                    emailError = this.activity.getString(R.string.require_email)
                (binding.statusView as StandardTextInputLayout).setError(emailError)

                // The password is checked only after the email passes, so an invalid email never
                // shows a password error; the password itself is not trimmed.
                if (isValidEmail) {
                    val password = passwordEditText.text.toString()
                    if (password.isEmpty()) {
                        (binding.statusValueView as StandardTextInputLayout).setError(this.activity.getString(R.string.require_password))
                    }
                    else {
                        this.activity.viewModel.signIn(trimmedEmail, password)
                    }
                }
            }
            2 -> {
                val binding = this.activity.binding

                val passwordEditText: EditText
                passwordEditText = binding.sizeLabelView as EditText
                val passwordToggleButton: Button
                passwordToggleButton = binding.colorLabelView as Button

                ActivityUtils.togglePasswordVisibility(passwordEditText, passwordToggleButton)
            }
            3 -> {
                this.activity.setResult(Activity.RESULT_OK)
                this.activity.finish()
            }
            4 -> {
                this.activity.analytics.trackAction(AnalyticsEvent.LAUNCH_SIGN_UP, null)
                this.activity.startActivity(Intent(this.activity, SignUpActivity::class.java))
            }
            else -> {
                val binding = this.activity.binding

                val email = (binding.sizeView as EditText).text.toString()
                    .lowercase(Locale.ROOT)
                val trimmedEmail = email.trim()

                val isValidEmail = this.activity.viewModel.isValidEmail(trimmedEmail)

                // The typed email is passed on only when it validates; for example "abc" sends an
                // empty extra, so the next screen starts blank.
                this.activity.startActivity(
                    Intent(this.activity, ForgotPasswordActivity::class.java)
                        .putExtra("EXTRA_EMAIL", if (isValidEmail) trimmedEmail else "")
                )
            }

        }
    }
}

/*
 * Validates the sign-up form when tapped in mode 0 and, once every field passes, hands the values
 * to the view model's signUpCoroutine. In any other mode it only closes the activity. Checks run
 * top to bottom and stop at the first failing field. That field gets its error text and the
 * activity scrolls so it is visible, while later fields keep whatever error text they had before.
 * The birth date is written into the view model's birthDate before the request starts, because
 * signUpCoroutine reads it from there instead of taking it as an argument.
 */
package signup

import app.dispatch2.Helpers
import android.view.View
import android.widget.ScrollView
import androidx.core.util.PatternsCompat
import com.seldevik.android.R
import com.seldevik.android.auth.CreatePasswordView
import com.seldevik.android.auth.signup.SignUpActivity
import com.seldevik.android.views.DateInputField
import com.seldevik.android.views.TextField
import java.util.Locale
import utils.DateUtils

class SignUpClickListener(
    private val activity: SignUpActivity,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val activity = activity
        when (mode) {
            0 -> {
                var errorText: String
                val binding = activity.binding
                // Each check writes an empty string when the field is fine, which clears an error
                // from an earlier tap; a non-empty errorText then blocks the next step.
                val lytName = binding.firstNameField as TextField
                val firstName =
                    lytName.getText().toString().trim()
                // Trimming makes a name of only spaces count as empty: "  " becomes "" and gets
                // the error.
                errorText =
                    if (firstName.isEmpty()) "Please enter a valid name" else ""
                lytName.errorText = errorText
                if (errorText.length <= 0) {
                    val lytLastName = binding.lastNameField as TextField
                    val lastName =
                        lytLastName.getText().toString().trim()
                    errorText =
                        if (lastName.isEmpty()) "Please enter a valid name" else ""
                    lytLastName.errorText = errorText
                    if (errorText.length <= 0) {
                        val lytEmail = binding.emailField as TextField
                        // The email error is cleared up front and set again only in the failing
                        // branch below.
                        lytEmail.errorText = ""
                        val email =
                            lytEmail.getText().toString().trim()
                                .lowercase(
                                    Locale.ROOT,
                                )
                        // The length check rejects empty input before the pattern match; blank and
                        // malformed addresses both get the same require_email message.
                        if (email.length != 0 && PatternsCompat.EMAIL_ADDRESS.matcher(
                                email,
                            ).matches()
                        ) {
                            val lytPassword = binding.passwordView as CreatePasswordView
                            // The password view holds its own error state, so on failure the
                            // listener only scrolls to it and sets no text.
                            if (lytPassword.hasError()) {
                                activity.scrollToView(lytPassword.top)
                            } else {
                                val password = lytPassword.value
                                val view2 = binding.birthDateField as DateInputField
                                // A valid date text can still give a null dateLong, which stores
                                // an empty birthDate; otherwise the value is formatted with the
                                // view model's yyyy-MM-dd'T'HH:mm:ss pattern.
                                if (view2.isDateTextValid()) {
                                    val viewModel = activity.viewModel
                                    val longValue = view2.dateLong
                                    viewModel.birthDate =
                                        longValue?.let { viewModel.dateFormat.format(it) } ?: ""
                                    errorText = ""
                                    val lytPhone = binding.phoneField as TextField
                                    val phone =
                                        lytPhone.getText().toString().trim()
                                    // Validity is decided on the trimmed raw value, and
                                    // signUpCoroutine normalizes it later.
                                    if (!DateUtils.isValidPhone(phone)) {
                                        errorText = "Please enter a valid phone number"
                                    }
                                    lytPhone.errorText = errorText
                                    if (errorText.length <= 0) {
                                        // Reached only when every field passed; the network work
                                        // then runs inside the view model's launch, not on this
                                        // click.
                                        activity.viewModel.signUpCoroutine(
                                            phone,
                                            firstName,
                                            lastName,
                                            email,
                                            password,
                                        )
                                    } else {
                                        activity.scrollToView(lytPhone.top)
                                    }
                                } else {
                                    // An invalid date clears any birthDate stored by an earlier
                                    // tap and scrolls the whole form to its bottom rather than to
                                    // the field.
                                    activity.viewModel.birthDate = ""
                                    Helpers.run { (binding.scrollView as ScrollView).scrollToBottom() }
                                }
                            }
                        } else {
                            lytEmail.errorText = activity.getString(R.string.require_email)
                            activity.scrollToView(lytEmail.top)
                        }
                    } else {
                        activity.scrollToView(lytLastName.top)
                    }
                } else {
                    activity.scrollToView(lytName.top)
                }
            }
            // Closes the activity without reading or validating any field.
            1 -> {
                val i = SignUpActivity.REQUEST_CODE
                activity.finish()
            }
            else -> {
                val i = SignUpActivity.REQUEST_CODE
                activity.finish()
            }
        }
    }
}

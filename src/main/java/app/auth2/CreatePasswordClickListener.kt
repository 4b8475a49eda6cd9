/*
 * Handles clicks on the create-password screen, choosing its behaviour from an integer fixed at
 * construction. With 0 it opens the terms link. With any other value it reads the e-mail, old
 * password and code from the activity's intent, checks the e-mail and the form, and then starts
 * CreatePasswordCoroutine on the activity's view model.
 */
package app.auth2

import android.view.View
import androidx.core.util.PatternsCompat
import app.analytics2.AnalyticsEvent2
import com.seldevik.android.auth.CreatePasswordView
import com.seldevik.android.auth.password.CreatePasswordActivity

class CreatePasswordClickListener(
    val activity: CreatePasswordActivity,
    val viewModelTypeInt: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (viewModelTypeInt) {
            0 -> {
                activity.openLink(AnalyticsEvent2.TERMS_AND_CONDITIONS)
            }

            else -> {
                val code = activity.intent.getStringExtra("VERIFICATION")
                val email = activity.intent.getStringExtra("EXTRA_EMAIL")
                val oldPassword = activity.intent.getStringExtra("EXTRA_PASSWORD")
                val vm = activity.viewModel
                val vmCreatePasswordViewModel = vm.value as CreatePasswordViewModel
                val shouldProceed = !email.isNullOrEmpty() &&
                    PatternsCompat.EMAIL_ADDRESS.matcher(email).matches()
                val contentView =
                    (activity
                        .binding.contentView as CreatePasswordView)
                val hasError = contentView.hasError()
                if (shouldProceed.not() || hasError) return
                val newPassword = contentView.value
                val vmCreatePasswordViewModel2 = vm.value as CreatePasswordViewModel
                // The !! on email cannot fail because of the isNullOrEmpty check above;
                // oldPassword and code may still be null and are passed on as they are.
                vmCreatePasswordViewModel2.launch(
                    block = CreatePasswordCoroutine(
                        vmCreatePasswordViewModel2,
                        email!!,
                        oldPassword,
                        newPassword,
                        code
                    )
                )
            }
        }
    }
}

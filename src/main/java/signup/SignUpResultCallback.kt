/*
 * Handles results delivered to the sign-up activity. Mode 0 takes a PurchaseResultState whose
 * success data is an email and password pair. On success it opens ConfirmEmailActivity with those
 * values and finishes the sign-up screen; on error it shows an alert, and while loading it shows
 * progress. Any other mode takes a Boolean and String pair and passes it to showSignUpResult on
 * the UI thread.
 */
package signup

import android.content.Intent
import app.base.BaseActivity
import com.seldevik.android.R
import com.seldevik.android.auth.confirm.ConfirmEmailActivity
import com.seldevik.android.auth.signup.SignUpActivity
import app.vendor.listener.ActionRunnable
import app.purchase2.PurchaseResultState
import app.purchase2.UIStatus

class SignUpResultCallback(
    private val activity: SignUpActivity,
    private val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(param: Any?) {
        val activity = activity
        when (mode) {
            0 -> {
                // The cast throws ClassCastException if mode 0 receives any other type.
                param as PurchaseResultState<*>
                val i = SignUpActivity.REQUEST_CODE
                when (param.status) {
                    UIStatus.Success -> {
                        // A null pair on success does nothing, so there is no navigation and the
                        // screen stays open.
                        val pair = param.data as Pair<*, *>?
                        if (pair != null) {
                            val email = pair.first as String
                            val password = pair.second as String

                            // Queued on the UI thread before the confirmation screen is started.
                            activity.runOnUiThread(
                                ActionRunnable(activity, 2),
                            )
                            // The credentials travel as extras to the confirmation screen, and the
                            // redirection URL extra is explicitly null.
                            activity.startActivity(
                                Intent(
                                    activity,
                                    ConfirmEmailActivity::class.java,
                                ).putExtra(
                                    "EXTRA_EMAIL",
                                    email,
                                ).putExtra("EXTRA_PASSWORD", password)
                                    .putExtra("SHOP_REDIRECTION_URL", null as String?),
                            )

                            // Finishing removes the sign-up screen, so going back from
                            // confirmation does not return to the form.
                            activity.finish()
                        }
                    }
                    UIStatus.Error -> {
                        val apiException = param.errorMessage
                        // An Error status without an attached exception shows nothing.
                        if (apiException != null) {
                            activity.showAlertOnUiThread(
                                R.string.sign_up_failed,
                                apiException.stringRes,
                                null,
                            )
                        }
                    }
                    UIStatus.Loading -> {
                        BaseActivity.showProgress(activity, true)
                    }
                }
            }
            else -> {
                // The first element must be a Boolean and the second a String, or the casts below
                // throw.
                val pair2 = param as Pair<*, *>
                val i = SignUpActivity.REQUEST_CODE
                val param1 = pair2.first as Boolean
                val param2 = pair2.second as String
                // Posting to the UI thread lets this callback be invoked from a background thread.
                activity.runOnUiThread {
                    activity.showSignUpResult(param1, param2)
                }
            }
        }
    }
}

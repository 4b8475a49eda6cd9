/*
 * Routes results observed by the sign-in screen to SignInActivity, with behaviour fixed by op at
 * construction. Op 0 shows a password-reset alert. Op 1 stores a pending action, and op 2 reacts
 * to a login StateData. Op 3 opens create-password, and any other op opens confirm-email; both
 * forward the e-mail and password pair and finish the activity. p1 is cast unchecked, so each
 * caller must pass the type its op expects.
 */
package app.signin

import android.content.Intent
import app.viewmodel.StateData
import com.seldevik.android.R
import com.seldevik.android.auth.confirm.ConfirmEmailActivity
import com.seldevik.android.auth.password.CreatePasswordActivity
import com.seldevik.android.auth.signin.SignInActivity
import com.seldevik.android.data.source.network.DefaultResponse

internal class SignInActivityResultHandler(
    private val signInActivity: SignInActivity,
    private val op: Int
) : (Any) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any) {
        when (op) {
            0 -> {
                val response = p1 as DefaultResponse
                val success = response.success
                val stringRes = response.errorMessage.stringRes
                // Success shows the expired-password title with the reset-success message; failure
                // shows sign-in failed with the response's own error text.
                signInActivity.showAlertOnUiThread(
                    if (success) R.string.your_password_expired else R.string.sign_in_failed,
                    if (success) R.string.success_reset_password else stringRes, null)
            }
            1 -> {
                signInActivity.pendingAction = SignInActivityAction(signInActivity, 0)
            }
            2 -> {
                val state = p1 as StateData<*>
                // Branches on the status ordinal rather than on named constants, so reordering
                // that enum changes which branch runs.
                when (state.status.ordinal) {
                    0 -> signInActivity.pendingAction = SignInActivityAction(signInActivity, 1)
                    1 -> {
                        val error = state.error
                        // An error state without an error object shows nothing.
                        if (error != null) {
                            signInActivity.showAlertOnUiThread(R.string.sign_in_failed, error.stringRes, null)
                        }
                    }
                    2 -> signInActivity.setProgressVisible(R.string.label_signing_in, true)
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            3 -> {
                val pair = p1 as Pair<String, String>
                val intent = Intent(signInActivity, CreatePasswordActivity::class.java)
                    .putExtra("EXTRA_EMAIL", pair.first)
                    .putExtra("EXTRA_PASSWORD", pair.second)
                signInActivity.startActivity(intent)
                signInActivity.finish()
            }
            else -> {
                val pair = p1 as Pair<String, String>
                // A missing shop redirection URL is forwarded as is, so the confirm-email screen
                // receives whatever SignInActivity holds.
                val shopUrl = signInActivity.shopRedirectionUrl
                val intent = Intent(signInActivity, ConfirmEmailActivity::class.java)
                    .putExtra("EXTRA_EMAIL", pair.first)
                    .putExtra("EXTRA_PASSWORD", pair.second)
                    .putExtra("SHOP_REDIRECTION_URL", shopUrl)
                signInActivity.startActivity(intent)
                signInActivity.finish()
            }
        }
    }
}

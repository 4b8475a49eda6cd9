/*
 * Routes one callback argument to one of several handlers, chosen by switchId, casting target and
 * the argument to the types that handler expects. Case 0 opens a product's color variant, case 6
 * tests a session state against a permission, and cases 7 and 8 turn result states into progress,
 * alert and navigation calls on password screens. Each instance is fixed to one handler when it is
 * built, so its target must match that handler's type or the cast throws ClassCastException.
 */
package app.shop

import android.content.Intent
import com.seldevik.android.R
import com.seldevik.android.auth.password.CreatePasswordActivity
import com.seldevik.android.auth.password.ForgotPasswordActivity
import com.seldevik.android.auth.password.ForgotPasswordSentActivity
import app.purchase2.PurchaseResultState
import app.purchase2.UIStatus
import app.base.Permission
import app.base.SessionState

class CallbackDispatcher(
    val target: Any?,
    val switchId: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any?  {
        return when(switchId) {
            0 -> {
                // p1 is an index into the product's colors; for example, 2 with three colors picks
                // the third, while an index past the end throws IndexOutOfBoundsException.
                val position = p1 as Int
                val productDialog = target as ProductPreviewDialog
                val productColorModel = productDialog.product.colors[position]
                val destination = productColorModel.productId
                // A color with a null productId navigates nowhere, but the call still returns
                // Unit.
                if (destination != null) productDialog.navigator(destination)
                return Unit
            }
            6 -> {
                val state = p1 as SessionState
                val requiredPermission = target as Permission
                // The === operator compares identity, so an equal but distinct Permission instance
                // gives false; this case returns a Boolean, not Unit.
                return state.current === requiredPermission
            }
            7 -> {
                val result = p1 as PurchaseResultState<*>
                val activity = target as CreatePasswordActivity
                when (result.status) {
                    UIStatus.Loading -> activity.showProgress(true)
                    UIStatus.Success -> activity.scheduleDelayedAction()
                    UIStatus.Error -> {
                        val error = result.errorMessage
                        // An error without a message leaves the screen unchanged, with no alert.
                        if (error != null) activity.showAlertOnUiThread(
                            R.string.auth_create_password_header,
                            error.stringRes,
                            null
                        )
                    }
                }
                return Unit
            }
            8 -> {
                val result = p1 as PurchaseResultState<*>
                val activity = target as ForgotPasswordActivity
                when (result.status) {
                    UIStatus.Loading -> activity.setProgressVisible(R.string.label_sending, true)
                    UIStatus.Success -> {
                        // The `!!` throws NullPointerException if Success carries no data, and the
                        // cast fails if the data is not a String.
                        val email = result.data!! as String
                        // Only a screen that is not already finishing hides progress and opens the
                        // sent screen with the email under EXTRA_EMAIL. finish() then removes this
                        // form from the back stack.
                        if (!activity.isFinishing) {
                            activity.setProgressVisible(R.string.progress_title, false)
                            activity.startActivity(
                                Intent(
                                    activity,
                                    ForgotPasswordSentActivity::class.java
                                ).putExtra("EXTRA_EMAIL", email)
                            )
                            activity.finish()
                        }
                    }
                    UIStatus.Error -> {
                        val error = result.errorMessage
                        if (error != null) activity.showAlertOnUiThread(
                            R.string.error,
                            error.stringRes,
                            null
                        )
                    }
                }
                return Unit
            }
            // The merged kotlinx.serialization, OkHttp DiskLruCache and Okio file-system
            // callbacks (1-5 and the rest) only called those libraries' obfuscated internals.
            else -> throw IllegalArgumentException("switchId $switchId")
        }

    }
}

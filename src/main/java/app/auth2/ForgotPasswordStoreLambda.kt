/*
 * When invoked, returns the activity's view model store for type 0 and its default creation extras
 * for any other value, typed only as Any.
 */
package app.auth2

import com.seldevik.android.auth.password.ForgotPasswordActivity

class ForgotPasswordStoreLambda(
    val activity: ForgotPasswordActivity,
    val viewModelTypeInt: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (viewModelTypeInt) {
            0 -> {
                activity.viewModelStore
            }

            else -> {
                activity.defaultViewModelCreationExtras
            }
        }
    }
}

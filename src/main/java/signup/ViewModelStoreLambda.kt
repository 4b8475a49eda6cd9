/*
 * Returns the activity's ViewModelStore in mode 0 and its default creation extras in any other
 * mode; each is read when invoked, not when the lambda is constructed.
 */
package signup

import com.seldevik.android.auth.signup.SignUpActivity
import kotlin.jvm.internal.Lambda

class ViewModelStoreLambda(
    private val activity: SignUpActivity,
    private val mode: Int,
) : Lambda<Any?>(0),
    () -> Any? {
    override fun invoke(): Any? =
        when (mode) {
            0 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
}

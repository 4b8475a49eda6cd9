/*
 * Returns the activity's default ViewModel provider factory each time it is invoked, read at call
 * time rather than when the lambda is built.
 */
package signup

import com.seldevik.android.auth.signup.SignUpActivity
import kotlin.jvm.internal.Lambda

class ViewModelFactoryLambda(
    private val activity: SignUpActivity,
) : Lambda<Any?>(0),
    () -> Any? {
    override fun invoke(): Any? = activity.defaultViewModelProviderFactory
}

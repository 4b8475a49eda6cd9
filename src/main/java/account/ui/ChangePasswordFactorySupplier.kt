/*
 * Returns the change-password activity's default ViewModel provider factory whenever it is
 * invoked, typed only as Any.
 */
package account.ui

import com.seldevik.android.feature.account.ChangePasswordActivity

class ChangePasswordFactorySupplier(
    private val activity: ChangePasswordActivity,
) : Function0<Any> {

    override operator fun  invoke(): Any {
        val componentActivity = activity
        return componentActivity.defaultViewModelProviderFactory
    }
}

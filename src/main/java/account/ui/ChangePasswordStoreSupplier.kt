/*
 * Supplies a view-model input from the change-password activity, chosen by kind: 0 returns its
 * ViewModelStore and any other value its default CreationExtras, both typed only as Any.
 */
package account.ui

import com.seldevik.android.feature.account.ChangePasswordActivity

class ChangePasswordStoreSupplier(
    private val activity: ChangePasswordActivity,
    private val kind: Int,
) : Function0<Any> {
    override operator fun invoke():  Any {
        val shopConfig : Any
        when (kind) {
            0 -> {
                val componentActivity = activity
                shopConfig=  componentActivity.viewModelStore
                return shopConfig
            }

            else -> {
                val componentActivity = activity
                shopConfig= componentActivity.defaultViewModelCreationExtras
                return shopConfig
            }
        }
    }
}

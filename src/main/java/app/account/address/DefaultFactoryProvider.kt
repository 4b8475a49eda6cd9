/*
 * Supplies the activity's default ViewModel provider factory each time it is invoked.
 */
package app.account.address

import com.seldevik.android.feature.account.address.EditAddressActivity

class DefaultFactoryProvider(
    private val activity: EditAddressActivity
) : () -> Any {
    override fun invoke(): Any = activity.defaultViewModelProviderFactory
}

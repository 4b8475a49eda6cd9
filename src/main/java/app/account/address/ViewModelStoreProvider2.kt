/*
 * For kind 0 returns the activity's ViewModelStore; any other kind returns its default creation
 * extras.
 */
package app.account.address

import com.seldevik.android.feature.account.address.EditAddressActivity

class ViewModelStoreProvider2(
    private val kind: Int,
    private val activity: EditAddressActivity
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}

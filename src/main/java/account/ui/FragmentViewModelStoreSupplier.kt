/*
 * Reads from the fragment's host activity according to anyway: 0 returns its ViewModelStore and
 * any other value its default CreationExtras; requireActivity throws when the fragment is
 * detached.
 */
package account.ui

import com.seldevik.android.feature.account.AccountNavigationFragment

class FragmentViewModelStoreSupplier(private val nullCheck: AccountNavigationFragment, private val anyway: Int)
    : Function0<Any> {
    override operator fun invoke(): Any {
        val shopConfig: Any
        when (anyway) {
            0 -> {
                val shopConfig = nullCheck.requireActivity().viewModelStore
                return shopConfig
            }

            else -> {
                shopConfig = nullCheck.requireActivity().defaultViewModelCreationExtras
                return shopConfig
            }
        }
    }
}

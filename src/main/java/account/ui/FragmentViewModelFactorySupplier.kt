/*
 * Returns the host activity's default ViewModel factory; requireActivity throws when the fragment
 * is not attached.
 */
package account.ui

import com.seldevik.android.feature.account.AccountNavigationFragment

class FragmentViewModelFactorySupplier(private val nullCheck: AccountNavigationFragment) : Function0<Any> {
    override operator fun invoke(): Any {
    return nullCheck.requireActivity().defaultViewModelProviderFactory
  }
}

/*
 * Returns the host activity's view model store for kind 0 and its default creation extras for any
 * other kind.
 */
package app.shop

import com.seldevik.android.feature.shop.ShopFragment

class ViewModelStoreProvider(val fragment: ShopFragment, val kind: Int) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> fragment.requireActivity().viewModelStore
            else -> fragment.requireActivity().defaultViewModelCreationExtras
        }
    }
}

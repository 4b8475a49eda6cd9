/*
 * Supplies the host activity's default view model factory; requireActivity throws
 * IllegalStateException if the fragment isn't attached.
 */
package app.shop

import androidx.lifecycle.ViewModelProvider
import com.seldevik.android.feature.shop.ShopFragment

class ViewModelFactoryProvider(val fragment: ShopFragment) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}

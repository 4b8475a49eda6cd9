/*
 * Supplies the hosting activity's default view model factory; requireActivity throws
 * IllegalStateException when the fragment is not attached.
 */
package app.store

import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class ViewModelFactoryLambda(private val storeFragment: StoreDetailsFragment): Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return storeFragment.requireActivity().defaultViewModelProviderFactory
    }

}

package app.vendor.listener

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Reads from a lazily resolved [ViewModelStoreOwner]: even kinds yield its view model store,
 * odd kinds its default creation extras, falling back to [CreationExtras.Empty].
 */
class ViewModelStoreAccessor(val owner: Lazy<ViewModelStoreOwner>, val kind: Int) : Function0<Any?> {
    /**
     * owner.value resolves the lazy on its first use by any kind. Later calls reuse that same
     * owner.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> owner.value.viewModelStore
        // The elvis covers only the failed safe cast. An owner that does not implement
        // HasDefaultViewModelProviderFactory gets CreationExtras.Empty.
        1 -> (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        2 -> owner.value.viewModelStore
        3 -> (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        4 -> owner.value.viewModelStore
        else -> (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}

/*
 * Zero-argument function that reads from the hosting activity on every invoke, returning its
 * ViewModelStore for kind 0 and its default creation extras otherwise.
 */
package app.store

import com.seldevik.android.feature.store.StoreFragment
import kotlin.jvm.internal.Lambda

class StoreViewModelLambda(
    private val storeFragment: StoreFragment,
    private val kind: Int,
) : Lambda<Any>(0),
    Function0<Any> {
    override fun invoke(): Any =
        when (kind) {
            // Any kind other than 0, such as 1 or -1, takes the creation-extras branch.
            0 -> storeFragment.requireActivity().viewModelStore
            else -> storeFragment.requireActivity().defaultViewModelCreationExtras
        }
}

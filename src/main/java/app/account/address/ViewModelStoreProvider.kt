/*
 * A no-argument function that returns either the host activity's ViewModel store or its default
 * creation extras.
 */
package app.account.address

import com.seldevik.android.feature.account.address.AddressFragment
import kotlin.jvm.internal.Lambda

class ViewModelStoreProvider(
    private val fragment: AddressFragment,
    private val kind: Int
): Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any {
        // A kind of 0 gives the store; every other kind falls through to
        // defaultViewModelCreationExtras.
        if (kind == 0) return fragment.requireActivity().viewModelStore
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}

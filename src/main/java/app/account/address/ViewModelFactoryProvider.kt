/*
 * A no-argument function returning the host activity's default ViewModel factory; calling it
 * before the fragment is attached makes requireActivity throw.
 */
package app.account.address

import com.seldevik.android.feature.account.address.AddressFragment
import kotlin.jvm.internal.Lambda

class ViewModelFactoryProvider(
    val fragment: AddressFragment
) : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}

/*
 * Returns the host activity's ViewModelStore in mode 0, or its default creation extras in any
 * other mode, resolved on each call.
 */
package app.rewards2

import com.seldevik.android.feature.mywallet.NextBestActionFragment

class FragmentActivityStoreProvider(private val fragment: NextBestActionFragment, private val mode: Int) : () -> Any {

    override fun invoke(): Any {
        return when (mode) {
            0 -> fragment.requireActivity().viewModelStore
            else -> fragment.requireActivity().defaultViewModelCreationExtras
        }
    }
}

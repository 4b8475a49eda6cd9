/*
 * Supplies the host activity's default ViewModel factory, read fresh on each call; this throws if
 * the fragment is unattached.
 */
package app.rewards2

import androidx.lifecycle.ViewModelProvider
import com.seldevik.android.feature.mywallet.NextBestActionFragment

class FragmentActivityFactoryProvider(private val fragment: NextBestActionFragment) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}

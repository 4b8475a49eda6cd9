/*
 * Returns the host activity's default view model factory, throwing through requireActivity if the
 * fragment is detached.
 */
package app.rewards3

import androidx.lifecycle.ViewModelProvider

class FragmentViewModelFactoryProvider(
    val fragment: RewardsNavigationFragment,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}

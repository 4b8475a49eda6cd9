/*
 * Hands out the host activity's default view model factory; requireActivity throws when the
 * fragment is detached.
 */
package app.rewards3

import androidx.lifecycle.ViewModelProvider

class FragmentDefaultFactoryProvider(
    val fragment: RewardsNavigationFragment,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}

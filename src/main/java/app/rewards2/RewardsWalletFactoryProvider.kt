/*
 * Supplies the host activity's default ViewModel factory for the wallet fragment's view model.
 */
package app.rewards2

import androidx.lifecycle.ViewModelProvider

class RewardsWalletFactoryProvider(val owner: RewardsMyWalletFragment) : ()->ViewModelProvider.Factory
{
    override fun invoke() = owner.requireActivity().defaultViewModelProviderFactory
}

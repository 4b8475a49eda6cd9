/*
 * Returns the host activity's ViewModel store for kind 0 and its default creation extras
 * otherwise.
 */
package app.rewards2

class RewardsWalletStoreProvider(val owner: RewardsMyWalletFragment, private val kind: Int) : ()->Any
{
    override fun invoke(): Any = when (kind)
    {
        0 -> owner.requireActivity().viewModelStore
        else -> owner.requireActivity().defaultViewModelCreationExtras
    }
}

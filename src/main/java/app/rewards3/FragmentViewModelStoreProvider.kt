package app.rewards3

/**
 * Supplies the host activity's view model store (types 0 and 2) or its creation extras.
 */
class FragmentViewModelStoreProvider(
    val fragment: RewardsNavigationFragment,
    val type: Int,
) : () -> Any {
    /**
     * Types 0 and 2 give the host activity's store and every other type gives the extras;
     * requireActivity throws if the fragment is detached.
     */
    override fun invoke(): Any = when (type) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        2 -> fragment.requireActivity().viewModelStore
        else -> fragment.requireActivity().defaultViewModelCreationExtras
    }
}

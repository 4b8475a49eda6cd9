/*
 * Hosts the rewards wallet screen as a swipe-to-refresh layout, wrapping the inflated root in a
 * SwipeListBinding and sending refresh gestures to a TaggedCallback built with 25. Its
 * RewardsViewModel is resolved lazily from the host activity's store, creation extras and factory,
 * so it is scoped to the activity. The binding exists only between onCreateView and onDestroyView.
 */
package app.rewards2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.analytics.RewardsViewModel
import app.layout.binding.SwipeListBinding
import app.analytics.TaggedCallback
import com.seldevik.android.databinding.FragmentRewardsMyWalletBinding

class RewardsMyWalletFragment : WalletFragmentBase()
{
    /**
     * Null outside the view lifecycle, so callers must check it.
     */
    var binding: SwipeListBinding? = null

    /**
     * The casts only narrow the providers' Any result: kind 0 yields the store and kind 1 the
     * extras.
     */
    @Suppress("UNCHECKED_CAST")
    val viewModel by createViewModelLazy(
        RewardsViewModel::class,
        RewardsWalletStoreProvider(this, 0) as () -> ViewModelStore,
        RewardsWalletStoreProvider(this, 1) as () -> CreationExtras,
        RewardsWalletFactoryProvider(this)
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        val layout = FragmentRewardsMyWalletBinding.inflate(inflater, container, false).root
        val swipeBinding = SwipeListBinding(layout, layout, 3)
        layout.setOnRefreshListener(TaggedCallback(this@RewardsMyWalletFragment, 25))
        binding = swipeBinding
        return layout
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
        binding = null
    }

    /**
     * The binding is also cleared here, in case it is still set when the fragment itself is destroyed.
     */
    override fun onDestroy()
    {
        super.onDestroy()
        binding = null
    }
}

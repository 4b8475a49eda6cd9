/*
 * Shows the member's reward-cash certificates in a horizontal list under a header image and title.
 * onCreateView inflates the cash layout, attaches the lazily built adapter and wraps the root,
 * header image, title and list in a GuestLoginBinding. onViewCreated then observes the
 * UserViewModel's certificates through a RewardCashCallback bound to this fragment. The binding
 * exists only between onCreateView and onDestroyView.
 */
package com.seldevik.android.feature.mywallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import account.ui.ObserverFunctionWrapper
import app.analytics2.AnalyticsTracker
import app.lambda.LambdaDispatcher
import app.layout.binding.GuestLoginBinding
import app.rewards2.RewardCashAdapter
import app.rewards2.RewardCashCallback
import app.rewards2.RewardCashFactoryProvider
import app.rewards2.RewardCashFragmentBase
import app.rewards2.RewardCashStoreProvider
import app.user.UserViewModel
import com.seldevik.android.R

/** The wallet's reward-cash tile (GET v5/rewards/cash): the total and one card per certificate. */
class RewardCashFragment : RewardCashFragmentBase() {
    @JvmField var analyticsTracker: AnalyticsTracker? = null
    var binding: GuestLoginBinding? = null

    /**
     * Lazily builds the UserViewModel from RewardCashStoreProvider (argument 0 for the store, 1
     * for the creation extras) and RewardCashFactoryProvider, relying on unchecked casts of the
     * providers.
     */
    @Suppress("UNCHECKED_CAST")
    val viewModel by createViewModelLazy(
        UserViewModel::class,
        RewardCashStoreProvider(this, 0) as () -> ViewModelStore,
        RewardCashStoreProvider(this, 1) as () -> CreationExtras,
        RewardCashFactoryProvider(this)
    )

    /**
     * Created on the first read of adapter.value by the LambdaDispatcher with argument 14. Lazy
     * caches it, so a recreated view reuses the same adapter.
     */
    @Suppress("UNCHECKED_CAST")
    val adapter = lazy(LambdaDispatcher(this, 14) as () -> RewardCashAdapter)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Requires the layout's root to be a LinearLayout, otherwise the cast throws.
        val root = inflater.inflate(R.layout.rewards_my_wallet_cash_fragment, container, false) as LinearLayout
        val list = root.findViewById<RecyclerView>(R.id.rewards_my_wallet_cash_recyclerview)
        list.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        list.adapter = adapter.value
        // Arguments go in the order root, header image, title, list; OffersJustForYouFragment
        // passes the list second instead.
        binding = GuestLoginBinding(root, root.findViewById<ImageView>(R.id.rewards_my_wallet_cash_layout_image),
            root.findViewById<TextView>(R.id.rewards_my_wallet_cash_layout_title), list, 3)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so the callback is not called after the view is gone.
        viewModel.certificates().observe(viewLifecycleOwner, ObserverFunctionWrapper(RewardCashCallback(this, 0), 0))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views until the next onCreateView.
        binding = null
    }
}

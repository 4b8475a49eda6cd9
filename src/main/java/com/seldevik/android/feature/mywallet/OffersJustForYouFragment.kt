/*
 * Shows the member's CRM offers in a horizontal list, with a default image and layout for when
 * there are none. onCreateView inflates the layout directly and wraps the root, list, default
 * image and default layout in a GuestLoginBinding. onViewCreated observes the UserViewModel's
 * crmOffers through JustForYouCallback with argument 1. The offers adapter is created with the
 * fragment itself, before any view exists, and is attached again each time a view is created.
 */
package com.seldevik.android.feature.mywallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import account.ui.ObserverFunctionWrapper
import app.analytics2.AnalyticsTracker
import app.lambda.LambdaDispatcher
import app.layout.binding.GuestLoginBinding
import app.rewards2.JustForYouAdapter
import app.rewards2.JustForYouCallback
import app.rewards2.JustForYouFactoryProvider
import app.rewards2.JustForYouStoreProvider
import app.rewards2.OffersJustForYouFragmentBase
import app.user.UserViewModel
import com.seldevik.android.R

/** The wallet's offers-just-for-you tile (GET v5/rewards/crmoffers), or the shipping card when there are none. */
class OffersJustForYouFragment : OffersJustForYouFragmentBase() {
    @JvmField var analyticsTracker: AnalyticsTracker? = null
    var binding: GuestLoginBinding? = null
    /**
     * The adapter receives JustForYouCallback with argument 0 and LambdaDispatcher with argument
     * 13, both bound to this fragment.
     */
    val offersAdapter = JustForYouAdapter(JustForYouCallback(this, 0), LambdaDispatcher(this, 13))

    /**
     * Lazily builds the UserViewModel from JustForYouStoreProvider (argument 0 for the store, 1
     * for the creation extras) and JustForYouFactoryProvider; the unchecked casts rely on the
     * providers returning those types.
     */
    @Suppress("UNCHECKED_CAST")
    val viewModel by createViewModelLazy(
        UserViewModel::class,
        JustForYouStoreProvider(this, 0) as () -> ViewModelStore,
        JustForYouStoreProvider(this, 1) as () -> CreationExtras,
        JustForYouFactoryProvider(this)
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The cast requires the layout's root to be a LinearLayout; any other root throws
        // ClassCastException here.
        val root = inflater.inflate(R.layout.rewards_my_wallet_member_exclusives_fragment, container, false) as LinearLayout
        val list = root.findViewById<RecyclerView>(R.id.rewards_my_wallet_member_exclusives_recyclerview)
        list.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        list.adapter = offersAdapter
        // Arguments go in the order root, list, default image, default layout, which differs from
        // the order RewardCashFragment uses for the same class.
        binding = GuestLoginBinding(root, list, root.findViewById<ImageView>(R.id.no_offers_default_image),
            root.findViewById<LinearLayout>(R.id.no_offers_default_layout), 3)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with viewLifecycleOwner, so updates stop once the view is destroyed.
        viewModel.crmOffers().observe(viewLifecycleOwner, ObserverFunctionWrapper(JustForYouCallback(this, 1), 0))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so no destroyed views are held.
        binding = null
    }
}

/*
 * Shows a horizontal list of extra-savings deals. onCreateView inflates the binding and attaches
 * the adapter. onViewCreated then observes the view model's deals through a Function1Adapter bound
 * to this fragment and asks the view model to load them. The view model and adapter are both lazy,
 * so neither is built until first read, and the binding exists only between onCreateView and
 * onDestroyView.
 */
package com.seldevik.android.feature.mywallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import account.ui.ObserverFunctionWrapper
import app.analytics.RewardsViewModel
import app.analytics2.AnalyticsTracker
import app.lambda.LambdaDispatcher
import app.lambda2.Function1Adapter
import app.layout.binding.ExtraSavingsBinding
import app.rewards2.ExtraSavingsAdapter
import app.rewards2.ExtraSavingsFactoryProvider
import app.rewards2.ExtraSavingsFragmentBase
import app.rewards2.ExtraSavingsStoreProvider

/** The wallet's extra-savings tile: app deals (GET v3/rewards/dashboard/appdeals) and cloud-page deals. */
class ExtraSavingsFragment : ExtraSavingsFragmentBase() {
    lateinit var analyticsTracker: AnalyticsTracker
    var binding: ExtraSavingsBinding? = null

    /**
     * Lazily builds the RewardsViewModel: ExtraSavingsStoreProvider with argument 0 supplies the
     * store, with argument 1 the creation extras, and ExtraSavingsFactoryProvider the factory. The
     * casts are unchecked, so each provider must really return the type it is cast to.
     */
    @Suppress("UNCHECKED_CAST")
    val viewModel by createViewModelLazy(
        RewardsViewModel::class,
        ExtraSavingsStoreProvider(this, 0) as () -> ViewModelStore,
        ExtraSavingsStoreProvider(this, 1) as () -> CreationExtras,
        ExtraSavingsFactoryProvider(this)
    )

    /**
     * Built on the first read of adapter.value in onCreateView by the LambdaDispatcher with
     * argument 12. Lazy keeps the instance, so a recreated view gets the same adapter.
     */
    @Suppress("UNCHECKED_CAST")
    val adapter = lazy(LambdaDispatcher(this, 12) as () -> ExtraSavingsAdapter)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ExtraSavingsBinding.inflate(inflater, container, false)
        // Horizontal layout manager, so the deals scroll sideways.
        binding!!.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding!!.recyclerView.adapter = adapter.value
        return binding!!.root
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, when
        // binding has gone back to null.
        viewModel.deals.observe(viewLifecycleOwner, ObserverFunctionWrapper(Function1Adapter(1, ArrayList<Any?>(), this) as (Any?) -> Unit, 0))
        viewModel.loadDeals()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment keeps no destroyed views; anything reading binding
        // afterwards gets null.
        binding = null
    }
}

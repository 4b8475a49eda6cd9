/*
 * Shows the next-best-action tile. onCreateView inflates the binding, and onViewCreated observes
 * the activity-scoped UserViewModel's nextBestAction through a NextBestActionCallback bound to
 * this fragment. A button tap comes back through handleNextBestAction. That method forwards the
 * action to the parent fragment when the parent implements NextBestActionListener, and does
 * nothing otherwise. A RewardsViewModel is also available through viewModelDelegate, built from
 * the activity-scoped store and factory providers.
 */
package com.seldevik.android.feature.mywallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import account.ui.ObserverFunctionWrapper
import app.analytics.RewardsViewModel
import app.analytics2.AnalyticsTracker
import app.config.UrlProvider
import app.layout.binding.NextBestActionBinding
import app.rewards2.FragmentActivityFactoryProvider
import app.rewards2.FragmentActivityStoreProvider
import app.rewards2.NextBestActionCallback
import app.rewards2.NextBestActionFragmentBase
import app.user.UserViewModel
import com.seldevik.android.network.response.NextBestActionEnum

/**
 * The wallet's next-best-action tile (GET v5/nextbestaction/AvailableOffer): header, subcopy,
 * image and a button whose action the hosting wallet carries out.
 */
class NextBestActionFragment : NextBestActionFragmentBase() {
    /** The wallet that carries out the tile's actions. */
    interface NextBestActionListener {
        /**
         * Receives the action carried by the tile's button; the implementing parent decides what
         * it does.
         */
        fun handleNextBestAction(action: NextBestActionEnum)
    }

    @JvmField var analyticsTracker: AnalyticsTracker? = null
    lateinit var urlProvider: UrlProvider
    var binding: NextBestActionBinding? = null
    /**
     * activityViewModels scopes the UserViewModel to the hosting activity, so its nextBestAction
     * is shared with other fragments of that activity rather than loaded per fragment.
     */
    private val userViewModel by activityViewModels<UserViewModel>()

    /**
     * Kept as a Lazy rather than a delegated property, so the RewardsViewModel is created only
     * when viewModelDelegate.value is read.
     */
    @Suppress("UNCHECKED_CAST")
    val viewModelDelegate = createViewModelLazy(
        RewardsViewModel::class,
        FragmentActivityStoreProvider(this, 0) as () -> ViewModelStore,
        FragmentActivityStoreProvider(this, 1) as () -> CreationExtras,
        FragmentActivityFactoryProvider(this)
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = NextBestActionBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so the callback stops receiving updates after onDestroyView
        // clears the binding.
        userViewModel.nextBestAction().observe(viewLifecycleOwner, ObserverFunctionWrapper(NextBestActionCallback(this, 0), 0))
    }

    /** The button's tap: the wallet (parent fragment) routes the action. */
    fun handleNextBestAction(action: NextBestActionEnum) {
        (parentFragment as? NextBestActionListener)?.handleNextBestAction(action)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views; binding is null until the next onCreateView.
        binding = null
    }
}

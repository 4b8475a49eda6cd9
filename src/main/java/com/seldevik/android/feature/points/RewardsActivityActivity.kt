/*
 * Lists the rewards account activity with pull-to-refresh. createBinding inflates the layout and
 * checks for its empty-state label and list. onCreate then reads the inherited binding as a
 * RewardsActivityBinding, which holds only if it is the object createBinding built. Both the
 * refresh gesture and the first load call requestPointsAccountInformation. Results come back
 * through the stateHolder observer.
 */
package com.seldevik.android.feature.points

import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.seldevik.android.R
import app.layout.binding.RewardsActivityBinding
import account.activity.AccountActivityAdapter
import account.activity.RewardsActivityActivityBase
import app.analytics.RewardsViewModel
import app.dispatch2.DispatchingLambda
import app.rewards.FunctionObserver

class RewardsActivityActivity :
    RewardsActivityActivityBase() {

    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_rewards_activity, null, false)
        // id tracks the view being checked, so the exception names the first missing one.
        var id = R.id.no_activity_label
        val noActivityLabel = ViewBindings.findChildViewById<TextView>(view, R.id.no_activity_label)
        if (noActivityLabel != null) {
            id = R.id.recycler_view
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_view)
            if (recyclerView != null) {
                // The root is the SwipeRefreshLayout and is passed twice, as root and as the
                // refresh view.
                val layout = view as SwipeRefreshLayout
                return RewardsActivityBinding(layout, noActivityLabel, recyclerView, layout)
            }
        }
        // Reached only when the label or the list is missing.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    private val viewModel: RewardsViewModel by viewModels()
    /**
     * Built on first access with an empty mutable list, and shared by the RecyclerView.
     */
    val adapter: AccountActivityAdapter by lazy {
        AccountActivityAdapter().apply { items = mutableListOf() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setToolbarTitle(R.string.purchases_and_account_activity)

        // Throws ClassCastException if the base binding is not a RewardsActivityBinding.
        val binding = binding as RewardsActivityBinding
        binding.swipeRefreshLayout.apply {
            setColorSchemeResources(R.color.blue)
            // Each pull repeats the same request as the initial load.
            setOnRefreshListener { viewModel.requestPointsAccountInformation() }
        }
        binding.recyclerView.adapter = adapter

        // Observes with the activity as lifecycle owner. It is registered before the first request
        // below.
        viewModel.stateHolder.observe(this, FunctionObserver(DispatchingLambda(this, 20), 0))
        viewModel.requestPointsAccountInformation()
    }
}

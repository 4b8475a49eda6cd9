/*
 * Lists the user's purchases, with four filter buttons, a count of shown items, an empty-state
 * panel and pull-to-refresh. inflateBinding builds a PurchaseListBinding by hand from the inflated
 * layout, and every other method reaches the views by casting binding to that type. onCreate wires
 * the adapter, the filter buttons, the empty-state buttons and the refresh gesture to listener
 * objects. It then watches viewModel.isLoading and starts a reload. applyFilter is the one place
 * that turns viewModel.purchaseUIList into visible rows, the count text and the button selection.
 * feedListing calls it with no type.
 */
package com.seldevik.android.presentation.ui.purchases

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings

import app.analytics2.AnalyticsEvent2
import app.layout.binding.EmptyViewBinding
import app.layout.binding.PurchasesHeaderBinding
import app.layout.binding.PurchaseListBinding
import app.listing.viewmodel.ListingViewModel
import app.purchase.OrderType
import app.purchases.BaseNavigationActivity
import app.purchases.FilterClickListener
import app.purchases.PurchaseClickListener
import app.purchases.PurchasesAdapter
import app.purchases.PurchasesEventHandler
import app.purchases.PurchasesResultListener
import app.rewards.FunctionObserver
import app.rewards3.Destination

import com.seldevik.android.R
import com.seldevik.android.application.navigation.NavigationActivity

/**
 * Screen activity whose views come from inflateBinding and whose data comes from the
 * activity-scoped ListingViewModel.
 */
class PurchasesActivity : BaseNavigationActivity() {

    /**
     * Assigned in onCreate; applyFilter reads it, so any call before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: PurchasesAdapter

    val viewModel by viewModels<ListingViewModel>()

    /**
     * Registered in a field initializer because registerForActivityResult must run before the
     * activity reaches STARTED; results and the refresh gesture both go to a
     * PurchasesResultListener.
     */
    val detailsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        PurchasesResultListener(this)
    )

    override fun onScreenResumed() {
        // Runs on every resume, not only on first creation, so the purchases event is tracked
        // again each time the user comes back.
        viewModel.analyticsManager.track(AnalyticsEvent2.MY_PURCHASES, buildOriginExtras())
    }

    override fun inflateBinding(): PurchaseListBinding {
        // Inflated without a parent; the root itself is returned inside the binding rather than
        // attached here.
        val v = layoutInflater.inflate(R.layout.activity_purchases, null, false)

        // Each lookup throws with the missing resource name, so a layout that lacks a view fails
        // here at inflation instead of later at first use.
        val emptyView = ViewBindings.findChildViewById<View>(v, R.id.empty_view)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.empty_view))
        val findStoreButton = ViewBindings.findChildViewById<Button>(emptyView, R.id.button_find_store)
            ?: throw NullPointerException("Missing required view with ID: " + emptyView.resources.getResourceName(R.id.button_find_store))
        val startShoppingButton = ViewBindings.findChildViewById<Button>(emptyView, R.id.button_start_shopping)
            ?: throw NullPointerException("Missing required view with ID: " + emptyView.resources.getResourceName(R.id.button_start_shopping))
        // The same LinearLayout serves as both parent and container of the empty-state binding;
        // applyFilter toggles its visibility through container.
        val emptyLayout = emptyView as LinearLayout
        val messageView = ViewBindings.findChildViewById<TextView>(emptyView, R.id.tv_empty_message)
            ?: throw NullPointerException("Missing required view with ID: " + emptyView.resources.getResourceName(R.id.tv_empty_message))

        val lineBinding = EmptyViewBinding(
            parent = emptyLayout,
            primaryButton = findStoreButton,
            secondaryButton = startShoppingButton,
            container = emptyLayout,
            messageView = messageView
        )

        val header = ViewBindings.findChildViewById<View>(v, R.id.header_view)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.header_view))
        val allFilter = ViewBindings.findChildViewById<PurchaseFilterButton>(header, R.id.filter_all)
            ?: throw NullPointerException("Missing required view with ID: " + header.resources.getResourceName(R.id.filter_all))
        val homeDeliveryFilter = ViewBindings.findChildViewById<PurchaseFilterButton>(header, R.id.filter_home_delivery)
            ?: throw NullPointerException("Missing required view with ID: " + header.resources.getResourceName(R.id.filter_home_delivery))
        val inStoreFilter = ViewBindings.findChildViewById<PurchaseFilterButton>(header, R.id.filter_instore)
            ?: throw NullPointerException("Missing required view with ID: " + header.resources.getResourceName(R.id.filter_instore))
        val onlineFilter = ViewBindings.findChildViewById<PurchaseFilterButton>(header, R.id.filter_online)
            ?: throw NullPointerException("Missing required view with ID: " + header.resources.getResourceName(R.id.filter_online))
        val transactionCount = ViewBindings.findChildViewById<TextView>(header, R.id.transaction_count)
            ?: throw NullPointerException("Missing required view with ID: " + header.resources.getResourceName(R.id.transaction_count))

        // Field names do not match the buttons. secondaryView is the "all" filter, statusView is
        // home delivery, container is in-store, valueView is online, and titleView is the count
        // text; the rest of the file uses these names.
        val detailsBinding = PurchasesHeaderBinding(
            parent = header as ConstraintLayout,
            secondaryView = allFilter,
            statusView = homeDeliveryFilter,
            container = inStoreFilter,
            valueView = onlineFilter,
            titleView = transactionCount
        )

        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(v, R.id.rv_items)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.rv_items))
        val refreshLayout = ViewBindings.findChildViewById<SwipeRefreshLayout>(v, R.id.swipe_refresh_layout)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.swipe_refresh_layout))

        // Casting the root throws ClassCastException if the layout root is not a LinearLayout.
        return PurchaseListBinding(v as LinearLayout, lineBinding, detailsBinding, recyclerView, refreshLayout)
    }

    /** Shows or hides the list's loading spinner (PurchasesEventHandler 0). */
    fun wait(loading: Boolean) {
        (binding as PurchaseListBinding).refreshLayout.isRefreshing = loading
    }

    /** Shows the loaded purchases under the "all" filter (PurchasesEventHandler 0 after a load). */
    fun feedListing() {
        applyFilter(null, R.string.purchases_empty_message, (binding as PurchaseListBinding).detailsBinding.secondaryView)
    }

    fun navigateTo(destination: Destination) {
        // Hands navigation to NavigationActivity with the destination and a fixed origin tag, then
        // finishes so this screen leaves the back stack.
        startActivity(
            Intent(this, NavigationActivity::class.java)
                .putExtra("EXTRA_NAVIGATE_TO", destination)
                .putExtra("EXTRA_ORIGIN", "My_Purchases")
        )

        finish()
    }

    fun applyFilter(type: OrderType?, @StringRes text: Int, button: PurchaseFilterButton) {
        // A null type keeps every item. For example, items typed A, A, B filtered by A leave two
        // items, and "2" appears as the count.
        val filteredItems = viewModel.purchaseUIList.filter { type == null || it.type == type }

        with(binding as PurchaseListBinding) {
            // The empty message is set on every call, even when the list is not empty, so the text
            // matches whichever filter is active.
            lineBinding.messageView.setText(text)

            with(detailsBinding) {
                titleView.text = filteredItems.size.toString()
                // All four buttons are cleared before the passed one is selected, so that button
                // ends up the only selected filter.
                secondaryView.deselect()
                statusView.deselect()
                container.deselect()
                valueView.deselect()
            }

            button.select()

            with(recyclerView) {
                // The list and the empty panel are always shown in opposite states.
                setVisibility(if (filteredItems.isEmpty()) View.GONE else View.VISIBLE)
                lineBinding.container.setVisibility(if (filteredItems.isEmpty()) View.VISIBLE else View.GONE)
            }

            // On an empty result the adapter keeps its old rows, but they are hidden because the
            // list is GONE.
            if (filteredItems.isNotEmpty()) {
                with(adapter) {
                    items.clear()
                    items.addAll(filteredItems)
                    notifyDataSetChanged()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleRes(R.string.nav_purchases)
        // Created before the RecyclerView is wired below.
        adapter = PurchasesAdapter(PurchasesEventHandler(this, 1))
        val views = binding as PurchaseListBinding

        with(views.recyclerView) {
            setAdapter(this@PurchasesActivity.adapter)
        }

        with(views.detailsBinding) {
            // The "all" button uses PurchaseClickListener kind 0, while the other three share
            // FilterClickListener with kinds 0 (home delivery), 2 (in-store) and 1 (online).
            secondaryView.setOnClickListener(PurchaseClickListener(this@PurchasesActivity, 0))
            statusView.setOnClickListener(FilterClickListener(this@PurchasesActivity, this, 0))
            container.setOnClickListener(
                FilterClickListener(
                    this@PurchasesActivity,
                    this,
                    2
                )
            )
            valueView.setOnClickListener(FilterClickListener(this@PurchasesActivity, this, 1))
        }

        with(views.lineBinding) {
            // The empty-state buttons reuse PurchaseClickListener with kinds 1 and 2, next to kind
            // 0 on the "all" filter.
            primaryButton.setOnClickListener(PurchaseClickListener(this@PurchasesActivity, 1))
            secondaryButton.setOnClickListener(PurchaseClickListener(this@PurchasesActivity, 2))
        }

        with(views.refreshLayout) {
            setColorSchemeResources(R.color.blue)
            // Pull-to-refresh goes to the same listener type that handles detail results.
            setOnRefreshListener(PurchasesResultListener(this@PurchasesActivity))
        }

        // The observer is tied to this activity's lifecycle and is registered before the reload
        // starts, so the loading changes from that reload reach PurchasesEventHandler kind 0.
        viewModel.isLoading.observe(this, FunctionObserver(PurchasesEventHandler(this, 0), 16))
        viewModel.reloadListings()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passes null to the session store's purchaseDetails whenever this activity is destroyed,
        // configuration changes included.
        observableDatabase.purchaseDetails(null)
    }
}

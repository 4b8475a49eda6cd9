/*
 * Lists the orders that PurchasesViewModel fetches and lets the user filter them by open, shipped
 * or returned status without fetching again. The view model's orders state drives the screen: each
 * Success replaces the adapter contents, stores the full list in app state and resets the title,
 * count and button highlight. The filter buttons only re-slice the copy held in the adapter.
 * Tapping an order puts it into app state and opens PurchaseDetailsActivity, whose OK result may
 * name a tab to open in NavigationActivity.
 */
package com.seldevik.android.feature.purchases

import analytics.AnalyticsScreen
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.seldevik.android.R
import com.seldevik.android.application.navigation.NavigationActivity
import com.seldevik.android.contentprovider.user.rewards.OrderType
import com.seldevik.android.network.user.orders.Order
import databinding.PurchasesBinding
import navigation.NavigationTab
import ui.BaseActivity
import ui.OrdersAdapter
import ui.ViewModelFactory
import util.AnalyticsParams

class PurchasesActivity : BaseActivity(), AdapterView.OnItemClickListener {

    private val viewModel by viewModels<PurchasesViewModel> { ViewModelFactory(this) }
    private lateinit var binding: PurchasesBinding
    private lateinit var adapter: OrdersAdapter

    /**
     * Registered as a property initializer so it exists before the activity starts, as the
     * activity result API requires. Only an OK result carrying a NavigationTab extra leads
     * anywhere; any other result leaves this screen as it is.
     */
    private val purchaseDetailsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.getParcelableExtra<NavigationTab>(PurchaseDetailsActivity.EXTRA_NAVIGATE_TO)
                    ?.let { navigateToTab(it) }
            }
        }

    private fun navigateToTab(tab: NavigationTab) {
        startActivity(
            Intent(this, NavigationActivity::class.java)
                .putExtra("EXTRA_NAVIGATE_TO", tab)
                .putExtra("EXTRA_ORIGIN", "My_Purchases"),
        )
        // Finishing takes this screen off the back stack, so Back from NavigationActivity does not
        // return to the purchases list.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyTheme(R.style.FFL_More, false)
        adapter = OrdersAdapter(this)
        binding = PurchasesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.ordersList.adapter = adapter
        // Row taps come back to this activity's onItemClick.
        binding.ordersList.onItemClickListener = this

        binding.filterButtons.openFilter.setOnClickListener {
            showFilteredOrders(OrderType.OPEN, R.string.purchases_open, it as PurchaseFilterButton)
        }

        binding.filterButtons.shippedFilter.setOnClickListener {
            showFilteredOrders(OrderType.SHIPPED, R.string.purchases_shipped, it as PurchaseFilterButton)
        }

        binding.filterButtons.returnedFilter.setOnClickListener {
            showFilteredOrders(OrderType.RETURNED, R.string.purchases_returned, it as PurchaseFilterButton)
        }

        binding.filterButtons.allFilter.setOnClickListener {
            showFilteredOrders(null, R.string.purchases_all, it as PurchaseFilterButton)
        }

        binding.header.info.setOnClickListener { showInfo() }
        binding.header.back.setOnClickListener { finish() }
        // When the adapter holds no rows, the list shows the header view in their place.
        binding.ordersList.emptyView = binding.header.root
        // Pull to refresh runs a full reload; the spinner is stopped in both the Success and
        // Failed branches below.
        binding.swipeRefreshLayout.setOnRefreshListener {
            viewModel.loadOrders()
        }

        viewModel.orders.observe(this) {
            when (it) {
                is Success -> {
                    // The complete, unfiltered list is saved to app state on each successful load.
                    appState().purchases = it.value

                    adapter.clear()
                    // allOrders gets its own copy, and showFilteredOrders reads from it while it
                    // clears and refills the adapter's visible rows.
                    adapter.allOrders = ArrayList(it.value)
                    adapter.addAll(it.value)
                    adapter.notifyDataSetChanged()

                    // loadOrders always passes R.id.all_btn as origin, so after a load no branch
                    // here matches and the title falls through to purchases_all.
                    binding.header.title.setText(
                        when (it.origin) {
                            R.id.open_btn -> R.string.purchases_open
                            R.id.shipped_btn -> R.string.purchases_shipped
                            R.id.returned_btn -> R.string.purchases_returned
                            else -> R.string.purchases_all
                        },
                    )
                    binding.filterButtons.count.text = adapter.count.toString()
                    // All four buttons are reset to the dark colour and then the origin's button
                    // alone turns white, so at most one filter looks selected.
                    val color = ContextCompat.getColor(this, R.color.dark_primary_color)
                    binding.filterButtons.allFilter.setColor(color)
                    binding.filterButtons.openFilter.setColor(color)
                    binding.filterButtons.shippedFilter.setColor(color)
                    binding.filterButtons.returnedFilter.setColor(color)
                    when (it.origin) {
                        R.id.all_btn ->
                            binding.filterButtons.allFilter.setColor(
                                ContextCompat.getColor(
                                    this,
                                    R.color.white,
                                ),
                            )

                        R.id.open_btn ->
                            binding.filterButtons.openFilter.setColor(
                                ContextCompat.getColor(
                                    this,
                                    R.color.white,
                                ),
                            )

                        R.id.shipped_btn ->
                            binding.filterButtons.shippedFilter.setColor(
                                ContextCompat.getColor(
                                    this,
                                    R.color.white,
                                ),
                            )

                        R.id.returned_btn ->
                            binding.filterButtons.returnedFilter.setColor(
                                ContextCompat.getColor(
                                    this,
                                    R.color.white,
                                ),
                            )
                    }
                    binding.swipeRefreshLayout.isRefreshing = false
                }

                is Failed -> {
                    // A failure only stops the spinner, and the list keeps whatever rows it showed
                    // before.
                    binding.swipeRefreshLayout.isRefreshing = false
                }
                else -> {
                    // no action
                }
            }
        }

        // Runs on every onCreate, so a recreated activity fetches again even though the view model
        // and its last state survive the recreation.
        viewModel.loadOrders()
    }

    /**
     * Rebuilds the visible rows from allOrders and marks the tapped button. For example, with 5
     * stored orders of which 2 unmarshal to SHIPPED, tapping the shipped button shows 2 rows, sets
     * the count to "2" and turns only that button white. Passing a null type restores all 5.
     */
    private fun showFilteredOrders(
        type: OrderType?,
        countResId: Int,
        button: PurchaseFilterButton,
    ) {
        adapter.clear()
        if (type == null) {
            adapter.addAll(adapter.allOrders)
        } else {
            // Each order's raw orderType is unmarshalled before the comparison, so only orders
            // whose type maps to the chosen OrderType are added.
            for (order in adapter.allOrders) if (type == OrderType.unmarshal(order.orderType)) adapter.add(
                order,
            )
        }
        adapter.notifyDataSetChanged()

        val color = ContextCompat.getColor(this, R.color.dark_primary_color)
        binding.header.title.setText(countResId)
        binding.filterButtons.count.text = adapter.count.toString()
        binding.filterButtons.allFilter.setColor(color)
        binding.filterButtons.openFilter.setColor(color)
        binding.filterButtons.shippedFilter.setColor(color)
        binding.filterButtons.returnedFilter.setColor(color)

        button.setColor(ContextCompat.getColor(this, R.color.white))
    }

    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long,
    ) {
        // A null item at that position means nothing is opened.
        val order = adapter.getItem(position) ?: return
        // The chosen order goes into shared app state before the details screen launches, and
        // onDestroy clears it again.
        appState().purchaseDetails(order)
        val intent = Intent(this, PurchaseDetailsActivity::class.java)
        purchaseDetailsLauncher.launch(intent)
    }

    override fun trackScreen() {
        viewModel.analyticsManager.logScreen(AnalyticsScreen.MY_PURCHASES, AnalyticsParams.screenParams(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null keeps the last selected order from lingering in app state once the list
        // screen is gone.
        appState().purchaseDetails(null)
    }
}

/*
 * Tests the purchases list and order details against the stub server, signed in as the server's
 * member. setUp starts the server and stores that member's token and a signed-in state before any
 * activity starts, and tearDown stops the server. Each test polls with waitFor for results from
 * background work, then checks counts, filters, the empty state and the details screen an order
 * row opens.
 */
package com.seldevik.android.presentation.ui.purchases

import com.seldevik.android.application.LocalEnvironment
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.seldevik.android.R
import com.seldevik.android.contentprovider.user.db.ObservableDatabase
import com.seldevik.android.contentprovider.user.db.SignInState
import com.seldevik.android.contentprovider.user.db.UserPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.AccountRoutes
import stubs.server.StubBackend
import java.time.Duration

/** The member's purchases from the stub server: count per filter, and an order opens its details (number, total, tracking number that opens the carrier page). */
@RunWith(RobolectricTestRunner::class)
class PurchasesActivityTest {
    private lateinit var backend: StubBackend
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        backend = StubBackend().start()
        LocalEnvironment.use(app)
        val database = ObservableDatabase(UserPreferences(app))
        // The token is the stub server's member token, so the activity's requests are answered for
        // that member.
        database.updateApiUserToken(backend.state(AccountRoutes.Members::class.java).member.token)
        database.updateSignInState(SignInState.SIGNED_IN)
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * Polls up to 200 times, each round advancing the main looper clock by 50 ms and sleeping 20
     * ms for background threads; it returns quietly on timeout, leaving the assertion that follows
     * to fail.
     */
    private fun waitFor(condition: () -> Boolean) {
        for (i in 0 until 200) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    @Test
    fun filtersCountOrdersAndAnOrderOpensItsDetails() {
        val activity = Robolectric.buildActivity(PurchasesActivity::class.java).setup().get()
        val count = activity.findViewById<TextView>(R.id.transaction_count)
        waitFor { count.text.toString() == "3" }
        assertEquals("3", count.text.toString())
        // Each filter is asserted right after its click with no waiting, so filtering works on the
        // orders already loaded; each of the three kinds holds 1 of the 3 orders.
        for (filter in listOf(R.id.filter_home_delivery, R.id.filter_instore, R.id.filter_online)) {
            activity.findViewById<PurchaseFilterButton>(filter).performClick()
            assertEquals("1", count.text.toString())
        }

        val list = activity.findViewById<RecyclerView>(R.id.rv_items)
        // The list gets a size and layout by hand so its view holders are bound; without this
        // findViewHolderForAdapterPosition would find none.
        list.measure(480, 800)
        list.layout(0, 0, 480, 800)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PurchaseDetailsActivity::class.java.name, started.component!!.className)

        val details = Robolectric.buildActivity(PurchaseDetailsActivity::class.java, started).setup().get()
        // Runs the details screen's posted work before its text is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.order_number, "1002"), details.findViewById<TextView>(R.id.purchase_order_number).text.toString())
        assertEquals("$60.35", details.findViewById<TextView>(R.id.purchase_total).text.toString())
        val shipments = details.findViewById<RecyclerView>(R.id.purchase_details_list)
        shipments.measure(480, 800)
        shipments.layout(0, 0, 480, 800)
        val tracking = shipments.findViewById<TextView>(R.id.purchases_tracking_number)
        assertEquals("9400111899223100012345", tracking.text.toString())
        // A browser on the device takes the carrier page.
        val browser = ComponentName("browser", "Browser")
        // Registers an activity for VIEW intents on http so the tracking click has somewhere to
        // resolve to.
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("http")
        })
        tracking.performClick()
        val carrier = shadowOf(details).nextStartedActivity
        // The started intent's URI must carry the tracking number under a /track/ path.
        assertTrue(carrier.toString(), carrier.toUri(0).contains("/track/9400111899223100012345"))
    }

    @Test
    fun noOrdersShowTheEmptyStateAndPullToRefreshShowsANewOne() {
        val member = backend.state(AccountRoutes.Members::class.java).member
        // Copied before clearing, so one order can be put back for the refresh.
        val orders = member.orders.toList()
        member.orders.clear()
        val activity = Robolectric.buildActivity(PurchasesActivity::class.java).setup().get()
        val empty = activity.findViewById<View>(R.id.empty_view)
        val refresh = activity.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        // Also waits for the refresh spinner to stop, so the empty view is checked after loading
        // ended.
        waitFor { empty.visibility == View.VISIBLE && !refresh.isRefreshing }
        assertEquals(View.VISIBLE, empty.visibility)
        assertEquals(app.getString(R.string.purchases_empty_message), activity.findViewById<TextView>(R.id.tv_empty_message).text.toString())

        // The server now has one order, which only a refresh can bring in.
        member.orders.add(orders[0])
        // The swipe hands the gesture to the layout's refresh listener.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        val count = activity.findViewById<TextView>(R.id.transaction_count)
        waitFor { count.text.toString() == "1" }
        assertEquals("1", count.text.toString())
        // With an order back, the empty view is gone and the list shows again.
        assertEquals(View.GONE, empty.visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.rv_items).visibility)
    }
}

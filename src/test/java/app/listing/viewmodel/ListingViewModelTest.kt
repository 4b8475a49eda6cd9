/*
 * Loads the stub member's orders through ListingViewModel, PurchaseUseCase, PurchaseRepository and
 * UserOrdersRepository over Retrofit. It then checks the list the screen shows: order numbers,
 * types, formatted totals and shipment grouping. The database holds the stub member's token, so
 * the orders fetched are that member's. The test polls isLoading until it reports Success.
 */
package app.listing.viewmodel

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.analytics.AnalyticsWrapper
import app.analytics2.AnalyticsTracker
import app.analytics2.CrashReporter
import app.purchase.OrderType
import app.purchase.PurchaseItem
import app.purchase2.PurchaseDetailsGroup
import app.purchase2.UIStatus
import app.remote.UserOrdersRepository
import app.usecase.PurchaseUseCase
import com.seldevik.android.contentprovider.user.db.ObservableDatabase
import com.seldevik.android.contentprovider.user.db.UserPreferences
import com.seldevik.android.service.UserService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import purchases.PurchaseRepository
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.AccountRoutes
import stubs.server.StubBackend

/** The purchases list as the screen gets it: the member's orders from the stub server, with totals and shipment groups. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ListingViewModelTest {
    private lateinit var backend: StubBackend

    @Before
    fun setUp() {
        backend = StubBackend().start()
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun reloadListsTheMembersPurchases() {
        val service = Retrofit.Builder().baseUrl(backend.url()).addConverterFactory(GsonConverterFactory.create())
            .build().create(UserService::class.java)
        val database = ObservableDatabase(UserPreferences(ApplicationProvider.getApplicationContext()))
        // The stub member's token makes the order request count for that member.
        database.updateApiUserToken(backend.state(AccountRoutes.Members::class.java).member.token)
        val tracker = AnalyticsTracker(CrashReporter(), AnalyticsWrapper(null, 0), database)
        val viewModel = ListingViewModel(PurchaseUseCase(PurchaseRepository(UserOrdersRepository(service), database)), tracker)

        viewModel.reloadListings()
        val end = System.currentTimeMillis() + 10_000
        // Polls for up to ten seconds. An Error status does not end the loop early, so a failed
        // load surfaces in the assertion below only after the timeout.
        while (viewModel.isLoading.value?.status != UIStatus.Success && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(UIStatus.Success, viewModel.isLoading.value?.status)

        val purchases = viewModel.purchaseUIList
        assertEquals(listOf("1001", "1002", "1003"), purchases.map { it.purchaseNumber })
        assertEquals(listOf(OrderType.HOME_DELIVERY, OrderType.ONLINE, OrderType.IN_STORE), purchases.map { it.type })
        val home = purchases[0]
        // The subtotal carries the currency sign while shippingCost does not.
        assertEquals("$89.98", home.subtotal)
        assertEquals("5.99", home.shippingCost)
        // The shipment header carries the tracking number and its link, then the shipment's items.
        val header = home.groupedItems[0] as PurchaseDetailsGroup
        assertEquals("1Z999AA10123456784", header.shippingTrackingNumber)
        assertEquals(true, header.shippingTrackingUrl.endsWith("/track/1Z999AA10123456784"))
        // itemCount counts the items under this header, and the next entry in groupedItems is that
        // item.
        assertEquals(1, header.itemCount)
        assertEquals("Trail Runner", (home.groupedItems[1] as PurchaseItem).brand)
        assertEquals("Austin Barton Creek", purchases[2].storeName)
        // The online order's shippingCost is the word Free rather than an amount.
        assertEquals("Free", purchases[1].shippingCost)
    }
}

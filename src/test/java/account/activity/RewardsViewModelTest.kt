/*
 * Seeds the stub server with a purchase of 80 and a later return of 30 for the member, loads the
 * points history through the view model, then stops the server and loads again; both loads must
 * give the same list. Each load builds a new view model over the same database, so the offline
 * result comes from that database rather than from view-model state.
 */
package account.activity

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.purchase2.UIStatus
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
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.AccountRoutes
import stubs.server.RewardsRoutes
import stubs.server.StubBackend
import java.time.LocalDateTime

/**
 * Rewards activity (points history): GET v3/account/rewards/48 gives the member's purchases and
 * returns; without the server the cached purchase events are shown.
 */
@RunWith(RobolectricTestRunner::class)
class RewardsViewModelTest {
    private lateinit var backend: StubBackend
    private lateinit var database: ObservableDatabase
    private lateinit var service: UserService

    @Before
    fun setUp() {
        backend = StubBackend().start()
        val account = backend.state(AccountRoutes.Members::class.java).member
        backend.state(RewardsRoutes.State::class.java).of(account)
            .purchase(LocalDateTime.now().minusDays(3), 80.0, "2001", "Austin Barton Creek")
            .returnPurchase(LocalDateTime.now().minusDays(1), 30.0, "2001", "Austin Barton Creek")
        database = ObservableDatabase(UserPreferences(ApplicationProvider.getApplicationContext()))
        database.updateApiUserToken(account.token)
        service = Retrofit.Builder().baseUrl(backend.url()).addConverterFactory(GsonConverterFactory.create())
            .build().create(UserService::class.java)
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * Polls for up to ten seconds, idling the Robolectric main looper so posted LiveData updates
     * are delivered, until the status is Success; on timeout the !! calls fail the test.
     */
    private fun load(): List<Pair<String?, Int>> {
        val viewModel = RewardsViewModel(database, service)
        viewModel.requestPointsAccountInformation()
        val end = System.currentTimeMillis() + 10_000
        while (viewModel.stateHolder.value?.status != UIStatus.Success && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return viewModel.stateHolder.value!!.data!!.map { it.rewardsType to it.points }
    }

    @Test
    fun historyFromTheServerThenFromTheCacheWhenOffline() {
        // The one-day-old return, with negative points, comes before the three-day-old purchase;
        // both are typed Sale.
        val expected = listOf("Sale" to -30, "Sale" to 80)
        assertEquals(expected, load())
        assertEquals(database.getApiUserToken(), backend.lastRequest("v3/account/rewards/48").header("api-user-token"))
        // From here on, requests to the server fail.
        backend.stop()
        assertEquals(expected, load())
    }
}

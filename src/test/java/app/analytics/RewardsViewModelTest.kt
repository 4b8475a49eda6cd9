/*
 * Starts the stub server with one member, their rewards state and two app deals. It builds the
 * view model over real Retrofit services with the RxJava 2 call adapter, a real database and the
 * two use cases. One test stores the member's token and reads the member, the reward cash and the
 * deals; the other leaves the token unset and checks that no account request is made.
 */
package app.analytics

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.inbox.CloudPagesManager
import app.usecase.AccountSyncUseCase
import app.usecase.LoadAppDealsUseCase
import com.seldevik.android.contentprovider.user.db.ObservableDatabase
import com.seldevik.android.contentprovider.user.db.UserPreferences
import com.seldevik.android.service.RewardsService
import com.seldevik.android.service.UserService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.AccountRoutes
import stubs.server.RewardsRoutes
import stubs.server.StubBackend
import java.time.LocalDate

/**
 * The rewards tab's data as the header and dashboard read it: the member from GET v3/account,
 * reward cash from GET v5/rewards/cash and the app deals in sort order; signed out, no member.
 */
@RunWith(RobolectricTestRunner::class)
class RewardsViewModelTest {
    private lateinit var backend: StubBackend
    private lateinit var database: ObservableDatabase
    private lateinit var viewModel: RewardsViewModel
    private lateinit var member: AccountRoutes.Member

    @Before
    fun setUp() {
        backend = StubBackend().start()
        member = backend.state(AccountRoutes.Members::class.java).member
        val rewards = backend.state(RewardsRoutes.State::class.java)
        rewards.of(member)
        // Shoes is added first, yet the deals are expected back with SOCKS first.
        rewards
            .appDeal("Shoes 20% off", "SHOES20", "Online only", 2, LocalDate.now().plusDays(5))
            .appDeal("Free socks", "SOCKS", "One a member", 1, LocalDate.now().plusDays(5))
        database = ObservableDatabase(UserPreferences(ApplicationProvider.getApplicationContext()))
        val retrofit = Retrofit.Builder().baseUrl(backend.url()).addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build()
        val userService = retrofit.create(UserService::class.java)
        val rewardsService = retrofit.create(RewardsService::class.java)
        viewModel = RewardsViewModel(database, userService, rewardsService, AccountSyncUseCase(database, userService),
            LoadAppDealsUseCase(rewardsService, CloudPagesManager(), database))
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * Repeats read, idling the main looper every 20 ms, until it gives non-null or ten seconds
     * pass, then returns one last read, which is null on timeout.
     */
    private fun <T> waitFor(read: () -> T?): T? {
        val end = System.currentTimeMillis() + 10_000
        while (read() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return read()
    }

    @Test
    fun memberRewardCashAndDealsFromTheServer() {
        // The signed-out test differs from this one by skipping this step.
        database.updateApiUserToken(member.token)
        viewModel.fetchUserData()
        val user = waitFor { viewModel.userData.value }!!
        assertEquals(listOf("Jamie", "Rivera", member.number), listOf(user.firstName, user.lastName, user.memberNumber))
        // 1250 points: twelve $5 certificates, 50 points towards the next.
        assertEquals(50, user.rewardsBalance)
        // rewards carries the same user that userData does.
        assertEquals(user, viewModel.rewards.value)

        val points = viewModel.pointsData()
        // The takeIf maps a LOADING state to null, so the wait goes on until a non-loading state
        // arrives.
        val cash = waitFor { points.value?.takeIf { it.status != ResourceStatus.LOADING } }!!
        assertEquals(ResourceStatus.SUCCESS, cash.status)
        assertEquals(12, cash.data!!.count)
        assertEquals("5.00", cash.data!!.items.first().value)

        viewModel.loadDeals()
        assertEquals(listOf("SOCKS", "SHOES20"), waitFor { viewModel.deals.value }!!.data!!.map { it.couponModel?.promoCode })
    }

    @Test
    fun signedOutThereIsNoMember() {
        viewModel.fetchUserData()
        // This uses a fixed twenty idles instead of waitFor, which would sit the full ten seconds
        // waiting for a value that should never come.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertNull(viewModel.userData.value)
        // Null here means the view model did not even call the account endpoint without a token.
        assertNull(backend.lastRequest("v3/account"))
    }
}

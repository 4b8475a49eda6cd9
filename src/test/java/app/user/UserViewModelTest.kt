/*
 * Tests UserViewModel over an ObservableDatabase and Retrofit services pointed at a local
 * StubBackend. It checks reward cash certificates and the account load state, first with a member
 * token stored and then without one. setUp builds fresh objects for each test, so the token in the
 * database alone decides whether calls are signed in. Results arrive on LiveData and are read
 * through settle, which polls until a value shows up.
 */
package app.user

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.analytics.ResourceStatus
import com.seldevik.android.contentprovider.user.db.ObservableDatabase
import com.seldevik.android.contentprovider.user.db.UserPreferences
import com.seldevik.android.service.RewardsService
import com.seldevik.android.service.UserService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.AccountRoutes
import stubs.server.StubBackend

/**
 * The wallet's data: reward cash certificates (GET v5/rewards/cash) and the account load state the
 * wallet's loading dialog follows; signed out, both fail.
 */
@RunWith(RobolectricTestRunner::class)
class UserViewModelTest {
    private lateinit var backend: StubBackend
    private lateinit var database: ObservableDatabase
    private lateinit var viewModel: UserViewModel

    @Before
    fun setUp() {
        backend = StubBackend().start()
        database = ObservableDatabase(UserPreferences(ApplicationProvider.getApplicationContext()))
        // The RxJava 2 call adapter lets the service methods return RxJava types rather than plain
        // Calls.
        val retrofit = Retrofit.Builder().baseUrl(backend.url()).addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build()
        viewModel = UserViewModel(database, retrofit.create(UserService::class.java), retrofit.create(RewardsService::class.java))
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * Idles the main looper every 20 ms until read gives a non-null value or 10 seconds pass;
     * after the deadline it returns whatever read gives, which may be null.
     */
    private fun <T> settle(read: () -> T?): T? {
        val end = System.currentTimeMillis() + 10_000
        while (read() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return read()
    }

    @Test
    fun certificatesAndAccountOfTheSignedInMember() {
        // Storing the backend member's token is what signs in the view model's calls.
        database.updateApiUserToken(backend.state(AccountRoutes.Members::class.java).member.token)
        // The state is already CREATED before loadAccount runs, so later waits have to skip past
        // it.
        assertEquals(ResourceStatus.CREATED, viewModel.loadState.value!!.status)
        val cash = settle { viewModel.certificates().value }!!
        assertEquals(ResourceStatus.SUCCESS, cash.status)
        assertEquals(12, cash.data!!.count)
        assertEquals("Use", cash.data!!.items[0].status)

        viewModel.loadAccount()
        // Only SUCCESS or ERROR counts as finished; any other status keeps settle polling.
        val account = settle { viewModel.loadState.value?.takeIf { it.status == ResourceStatus.SUCCESS || it.status == ResourceStatus.ERROR } }!!
        assertEquals(ResourceStatus.SUCCESS, account.status)
        assertEquals(50, account.data!!.value.rewards.points)
    }

    @Test
    fun signedOutBothFail() {
        val cash = settle { viewModel.certificates().value }!!
        assertEquals(ResourceStatus.ERROR, cash.status)
        viewModel.loadAccount()
        // Here any status other than the initial CREATED ends the wait.
        val account = settle { viewModel.loadState.value?.takeIf { it.status != ResourceStatus.CREATED } }!!
        assertEquals(ResourceStatus.ERROR, account.status)
        assertEquals("Token cannot be empty", account.error!!.message)
    }
}

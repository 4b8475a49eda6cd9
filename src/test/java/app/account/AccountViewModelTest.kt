/*
 * Builds the real change-password stack by hand: a Retrofit AccountService against the stub
 * server, the session manager and the analytics tracker. It then calls changePassword first with a
 * wrong current password and then with the right one. The first must end in an authorisation
 * error, and the second in success with the stub member's stored password replaced.
 */
package app.account

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.analytics.AnalyticsWrapper
import app.analytics2.AnalyticsTracker
import app.analytics2.CrashReporter
import app.auth.AuthRepository
import app.auth.SessionManager
import app.base.SharedPreferencesManager
import app.purchase2.UIStatus
import app.remote.AccountRepository
import com.seldevik.android.contentprovider.user.db.ObservableDatabase
import com.seldevik.android.contentprovider.user.db.UserPreferences
import com.seldevik.android.data.source.network.AccountService
import com.seldevik.android.data.source.network.ErrorResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.AccountRoutes
import stubs.server.StubBackend

/** Change password (ClickDispatcher 1's save): the stub server checks the current password and the new one's rules. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountViewModelTest {
    private lateinit var backend: StubBackend

    @Before
    fun setUp() {
        backend = StubBackend().start()
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * Waits until accountStatus holds any value, idling the main looper every 20 ms for up to ten
     * seconds; it returns null on timeout, which fails the equality checks.
     */
    private fun await(viewModel: AccountViewModel): UIStatus? {
        val end = System.currentTimeMillis() + 10_000
        while (viewModel.accountStatus.value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return viewModel.accountStatus.value?.status
    }

    @Test
    fun changePasswordChecksTheCurrentOneOnTheServer() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val service = Retrofit.Builder().baseUrl(backend.url()).addConverterFactory(GsonConverterFactory.create())
            .build().create(AccountService::class.java)
        val database = ObservableDatabase(UserPreferences(context))
        val session = SessionManager(database, SharedPreferencesManager(context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)))
        val tracker = AnalyticsTracker(CrashReporter(), AnalyticsWrapper(null, 0), database)
        val member = backend.state(AccountRoutes.Members::class.java).member

        // Each attempt gets its own view model because await stops at the first non-null status; a
        // reused one would hand back the earlier Error at once.
        val wrong = AccountViewModel(AuthRepository(AccountRepository(service), session), tracker)
        wrong.changePassword(member.email, "NotMine1!", "NewSecret1")
        assertEquals(UIStatus.Error, await(wrong))
        assertEquals(ErrorResult.NotAuthorized, wrong.accountStatus.value?.errorMessage)

        val right = AccountViewModel(AuthRepository(AccountRepository(service), session), tracker)
        // Password1! is the stub member's current password, so this change is accepted.
        right.changePassword(member.email, "Password1!", "NewSecret1")
        assertEquals(UIStatus.Success, await(right))
        // The stub's member object itself now holds the new password, which shows the request
        // reached the server.
        assertEquals("NewSecret1", member.password)
    }
}

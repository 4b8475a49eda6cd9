/*
 * Checks that LegacyRewardsViewModel reports guest or signed-in from the stored sign-in state, and
 * that when signed in it loads the user through AccountSyncUseCase. That use case calls a Retrofit
 * UserService pointed at a per-test StubBackend. Each view model is built only after the database
 * holds the state it should start from.
 */
package app.rewards

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.usecase.AccountSyncUseCase
import com.seldevik.android.contentprovider.user.db.ObservableDatabase
import com.seldevik.android.contentprovider.user.db.SignInState
import com.seldevik.android.contentprovider.user.db.UserPreferences
import com.seldevik.android.service.UserService
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.AccountRoutes
import stubs.server.StubBackend

/** Signed-in vs guest: the account tab and dashboard's sign-in flag, with the member loaded from GET v3/account. */
@RunWith(RobolectricTestRunner::class)
class LegacyRewardsViewModelTest {
    private lateinit var backend: StubBackend
    private lateinit var database: ObservableDatabase
    private lateinit var useCase: AccountSyncUseCase

    @Before
    fun setUp() {
        backend = StubBackend().start()
        database = ObservableDatabase(UserPreferences(ApplicationProvider.getApplicationContext()))
        val service = Retrofit.Builder().baseUrl(backend.url()).addConverterFactory(GsonConverterFactory.create())
            .build().create(UserService::class.java)
        useCase = AccountSyncUseCase(database, service)
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * Polls for up to 10 seconds, idling the main looper every 20 ms, until stateEvents has
     * replayed at least one value. Only then is the first isSignedIn value read. On timeout it
     * reads anyway, and the assertion reports the failure.
     */
    private fun signedIn(viewModel: LegacyRewardsViewModel): Boolean {
        val end = System.currentTimeMillis() + 10_000
        while (viewModel.stateEvents.replayCache.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return runBlocking { viewModel.isSignedIn.first() }
    }

    @Test
    fun memberIsSignedInAndLoadedGuestIsNot() {
        // With no token and no sign-in state written, the view model reports a guest and no user
        // is stored.
        assertEquals(false, signedIn(LegacyRewardsViewModel(useCase, database)).also { assertNull(database.fetchUser()) })

        // The stub's built-in member supplies the token. Writing it together with SIGNED_IN before
        // building the second view model means that view model starts signed in.
        val member = backend.state(AccountRoutes.Members::class.java).member
        database.updateApiUserToken(member.token)
        database.updateSignInState(SignInState.SIGNED_IN)
        val viewModel = LegacyRewardsViewModel(useCase, database)
        assertEquals(true, signedIn(viewModel))
        // memberNumber matches the stub's member, so the user shown came from the server's account
        // answer.
        assertEquals(member.number, viewModel.user!!.memberNumber)
    }
}

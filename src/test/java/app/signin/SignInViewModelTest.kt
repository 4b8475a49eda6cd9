/*
 * Checks SignInViewModel from the typed credentials to the outcome, going through AuthRepository,
 * AccountRepository and a Retrofit AccountService against a StubBackend. A wrong password ends as
 * a loginState error, and an unconfirmed account goes to emailState. A new-password challenge goes
 * to passwordState, and a correct login ends as SUCCESS. One SessionManager is shared by the
 * repository and the view model. After a successful sign-in, the test checks that the database
 * holds the sign-in flag and the server's token.
 */
package app.signin

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.test.core.app.ApplicationProvider
import app.analytics.AnalyticsWrapper
import com.google.firebase.analytics.FirebaseAnalytics
import app.analytics2.AnalyticsTracker
import app.analytics2.CrashReporter
import app.auth.AuthRepository
import app.auth.SessionManager
import app.base.SharedPreferencesManager
import app.remote.AccountRepository
import app.viewmodel.StateData
import com.seldevik.android.contentprovider.user.db.ObservableDatabase
import com.seldevik.android.contentprovider.user.db.UserPreferences
import com.seldevik.android.data.source.network.AccountService
import com.seldevik.android.data.source.network.ErrorResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.AuthRoutes
import stubs.server.StubBackend

/** Email sign-in: signed in, or sent on to create a password / confirm the e-mail, or the server's error. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignInViewModelTest {
    /**
     * Started at construction, so each test instance has its own backend; tearDown stops it.
     */
    private val backend = StubBackend().start()

    @After
    fun tearDown() = backend.stop()

    /**
     * Polls up to 200 times, 25 ms apart, idling the main looper. When loading is true it skips
     * LOADING states and returns only a finished one. The emailState and passwordState checks pass
     * false, since any value there counts.
     */
    private fun <T> await(data: LiveData<StateData<T>>, loading: Boolean = true): StateData<T> {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            data.value?.takeIf { !loading || it.status != StateData.Status.LOADING }?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("no state")
    }

    @Test
    fun signInFollowsTheServersAnswer() {
        val accounts = backend.state(AuthRoutes.Accounts::class.java)
        accounts.add("ann@example.com", "Secret12!", "Ann", "Lee", true)
        accounts.add("cy@example.com", "Secret12!", "Cy", "Ng", false)
        // The three seeded accounts cover a confirmed user, an unconfirmed one and one that must
        // set a new password.
        accounts.add("dee@example.com", "Secret12!", "Dee", "Fox", true).newPasswordRequired = true
        val context = ApplicationProvider.getApplicationContext<Application>()
        val database = ObservableDatabase(UserPreferences(context))
        val prefs = SharedPreferencesManager(context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE))
        val service = Retrofit.Builder().baseUrl(backend.url()).addConverterFactory(GsonConverterFactory.create())
            .build().create(AccountService::class.java)
        // The same SessionManager goes to AuthRepository and to the view model, so the sign-in is
        // written to the database checked at the end.
        val sessions = SessionManager(database, prefs)
        val viewModel = SignInViewModel(AuthRepository(AccountRepository(service), sessions),
            AnalyticsTracker(CrashReporter(), AnalyticsWrapper(FirebaseAnalytics.getInstance(context), 18), database), sessions)

        viewModel.signIn("ann@example.com", "wrong")
        assertEquals(ErrorResult.NotAuthorized, await(viewModel.loginState).error)

        viewModel.signIn("cy@example.com", "Secret12!")
        // An unconfirmed account sends the email and password on to confirmation instead of
        // signing in.
        assertEquals(Pair("cy@example.com", "Secret12!"), await(viewModel.emailState, false).data)

        viewModel.signIn("dee@example.com", "Secret12!")
        // The new-password challenge sends the same pair on to create a password.
        assertEquals(Pair("dee@example.com", "Secret12!"), await(viewModel.passwordState, false).data)

        viewModel.signIn("ann@example.com", "Secret12!")
        assertEquals(StateData.Status.SUCCESS, await(viewModel.loginState).status)
        assertTrue(database.isSignedIn)
        // The stored API token is the one the stub holds for the account.
        assertEquals(accounts.get("ann@example.com").token, database.apiUserToken)
    }
}

/*
 * Runs SignUpViewModel with real repositories over Retrofit against the stub server, then checks
 * the event it emits and what the server and local database hold. The birth date must be set
 * before signUpCoroutine is called, and the test polls the main looper until the events value
 * reports success.
 */
package signup

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.analytics.AnalyticsWrapper
import com.google.firebase.analytics.FirebaseAnalytics
import app.analytics2.AnalyticsTracker
import app.analytics2.CrashReporter
import app.auth.AuthRepository
import app.auth.SessionManager
import app.auth.UserRepository
import app.base.SharedPreferencesManager
import app.purchase2.UIStatus
import app.remote.AccountRepository
import app.remote.RewardsAccountRepository
import com.seldevik.android.contentprovider.user.db.ObservableDatabase
import com.seldevik.android.contentprovider.user.db.UserPreferences
import com.seldevik.android.data.source.network.AccountService
import com.seldevik.android.service.RewardsService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.AuthRoutes
import stubs.server.StubBackend

/** Join rewards: the rewards account and the sign-up are made with the typed password, then confirm-email. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignUpViewModelTest {
    /**
     * JUnit makes a new instance per test, so each test starts its own server here and stops it in
     * tearDown.
     */
    private val backend = StubBackend().start()

    @After
    fun tearDown() = backend.stop()

    @Test
    fun signUpSendsThePasswordAndGoesOnToConfirm() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val database = ObservableDatabase(UserPreferences(context))
        val prefs = SharedPreferencesManager(context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE))
        // Services created from this Retrofit call the stub server's URL and use Gson for bodies.
        val retrofit = Retrofit.Builder().baseUrl(backend.url()).addConverterFactory(GsonConverterFactory.create()).build()
        val viewModel = SignUpViewModel(
            AuthRepository(AccountRepository(retrofit.create(AccountService::class.java)), SessionManager(database, prefs)),
            UserRepository(RewardsAccountRepository(retrofit.create(RewardsService::class.java)), database),
            AnalyticsTracker(CrashReporter(), AnalyticsWrapper(FirebaseAnalytics.getInstance(context), 18), database),
        )
        viewModel.birthDate = "1990-05-01T00:00:00"

        // Arguments are phone, first name, last name, e-mail and password, as the server-side
        // assertions below show.
        viewModel.signUpCoroutine("(555) 010-2030", "Dee", "Fox", "dee@example.com", "Secret12!")
        // Polls up to 200 times, idling the main looper and sleeping 25 ms between checks for the
        // success status.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (viewModel.events.value?.status == UIStatus.Success) break
            Thread.sleep(25)
        }

        // The success event carries the e-mail and password on to the confirm step.
        assertEquals(Pair("dee@example.com", "Secret12!"), viewModel.events.value?.data)
        val account = backend.state(AuthRoutes.Accounts::class.java).get("dee@example.com")
        assertEquals("Secret12!", account.password)
        assertEquals("Dee", account.firstName)
        // The phone "(555) 010-2030" reaches the server as its ten digits only.
        assertEquals("5550102030", account.cellPhone)
        // The new account is still unconfirmed right after sign-up.
        assertFalse(account.confirmed)
        // The local database also holds the new user.
        assertEquals("Dee", database.fetchUser()?.firstName)
    }
}

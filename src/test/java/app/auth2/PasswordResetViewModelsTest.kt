/*
 * Drives the forgot-password and create-password view models against a local stub server, sharing
 * one AuthRepository whose SessionManager writes to a real ObservableDatabase. The test asks for a
 * reset for an unknown address and then a known one. It reads the code the stub generated for the
 * known account and hands it, with a new password, to CreatePasswordViewModel. The done helper
 * pumps the main looper until a LiveData leaves Loading, so each step's result is read only after
 * its server call has finished.
 */
package app.auth2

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
import app.purchase2.PurchaseResultState
import app.purchase2.UIStatus
import app.remote.AccountRepository
import com.seldevik.android.contentprovider.user.db.ObservableDatabase
import com.seldevik.android.contentprovider.user.db.UserPreferences
import com.seldevik.android.data.source.network.AccountService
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

/** Forgot password, then a new password set with the e-mailed code (the member is signed in with it). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PasswordResetViewModelsTest {
    /**
     * Started as the instance is built. JUnit makes a new instance per test, so each test gets its
     * own stub server, which tearDown stops.
     */
    private val backend = StubBackend().start()

    @After
    fun tearDown() = backend.stop()

    /**
     * Polls at most 200 times, idling the main looper so posted values are delivered, and returns
     * the first value whose status is not Loading. A null value also keeps it waiting. With 25 ms
     * sleeps that is roughly five seconds before it fails with "no result".
     */
    private fun <T> done(data: LiveData<PurchaseResultState<T>>): PurchaseResultState<T> {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            data.value?.takeIf { it.status != UIStatus.Loading }?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("no result")
    }

    @Test
    fun aResetCodeSetsTheNewPassword() {
        val accounts = backend.state(AuthRoutes.Accounts::class.java)
        accounts.add("eve@example.com", "OldSecret1!", "Eve", "Ray", true)
        val context = ApplicationProvider.getApplicationContext<Application>()
        val database = ObservableDatabase(UserPreferences(context))
        val prefs = SharedPreferencesManager(context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE))
        val service = Retrofit.Builder().baseUrl(backend.url()).addConverterFactory(GsonConverterFactory.create())
            .build().create(AccountService::class.java)
        val auth = AuthRepository(AccountRepository(service), SessionManager(database, prefs))
        val tracker = AnalyticsTracker(CrashReporter(), AnalyticsWrapper(FirebaseAnalytics.getInstance(context), 18), database)

        val forgot = ForgotPasswordViewModel(auth, tracker)
        forgot.requestPasswordReset("nobody@example.com")
        assertEquals(UIStatus.Error, done(forgot.events).status)
        forgot.requestPasswordReset("eve@example.com")
        assertEquals("eve@example.com", done(forgot.events).data)

        val create = CreatePasswordViewModel(auth, tracker)
        // The code is read from the stub's account after the reset request, so it is the one that
        // request produced.
        create.launch(block = CreatePasswordCoroutine(create, "eve@example.com", null, "NewSecret1!", accounts.get("eve@example.com").code))
        assertEquals(true, done(create.events).data)
        assertEquals("NewSecret1!", accounts.get("eve@example.com").password)
        // Setting the new password also signs the member in through SessionManager, which writes
        // to the same database checked here.
        assertTrue(database.isSignedIn)
    }
}

/*
 * Creates one account on the stub server and runs it through the real AuthRepository, with a
 * Retrofit AccountService and a session manager over the app's preferences. A wrong password must
 * leave the member signed out. The right one must store the server's token and the COGNITO method.
 * After signing out, a forgot-password request and its code reset the password and store the token
 * again.
 */
package app.auth

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.base.SharedPreferencesManager
import app.remote.AccountRepository
import auth.SignInMethod
import com.seldevik.android.contentprovider.user.db.ObservableDatabase
import com.seldevik.android.contentprovider.user.db.UserPreferences
import com.seldevik.android.data.source.network.AccountService
import com.seldevik.android.data.source.network.ErrorResult
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.AuthRoutes
import stubs.server.StubBackend

/** Email sign-in and password reset as the auth screens run them: the session follows the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthRepositoryTest {
    /**
     * JUnit builds a new instance per test, so each test gets its own started server, stopped in
     * tearDown.
     */
    private val backend = StubBackend().start()

    @After
    fun tearDown() = backend.stop()

    @Test
    fun signInStoresTheSessionAndAResetCodeSetsTheNewPassword() = runBlocking {
        val accounts = backend.state(AuthRoutes.Accounts::class.java)
        accounts.add("ann@example.com", "OldSecret1!", "Ann", "Lee", true)
        val context = ApplicationProvider.getApplicationContext<Application>()
        val database = ObservableDatabase(UserPreferences(context))
        val prefs = SharedPreferencesManager(context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE))
        val service = Retrofit.Builder().baseUrl(backend.url()).addConverterFactory(GsonConverterFactory.create())
            .build().create(AccountService::class.java)
        val repository = AuthRepository(AccountRepository(service), SessionManager(database, prefs))

        assertEquals(ErrorResult.NotAuthorized, repository.login("ann@example.com", "wrong").error)
        assertFalse(database.isSignedIn)

        assertTrue(repository.login("ann@example.com", "OldSecret1!").successfulResponse)
        assertTrue(database.isSignedIn)
        assertEquals(accounts.get("ann@example.com").token, database.apiUserToken)
        assertEquals(SignInMethod.COGNITO, database.fetchSignInMethod())
        // Signing out here is what lets the last check show that the reset alone stores the token
        // again.
        database.signout()

        assertTrue(repository.api.forgotPassword("ann@example.com").success)
        // The code exists only after forgotPassword, and resetPassword must be given it.
        val code = accounts.get("ann@example.com").code
        assertTrue(repository.resetPassword("ann@example.com", null, "NewSecret1!", code).success)
        assertEquals("NewSecret1!", accounts.get("ann@example.com").password)
        assertEquals(accounts.get("ann@example.com").token, database.apiUserToken)
    }
}

/*
 * Runs LoginViewModel's e-mail confirmation against the stub server: a wrong code, a resend, then
 * the resent code. The stub account starts unconfirmed with a pinned code. That makes the wrong
 * code certain to differ and lets the test see the resend replace the code. The done helper pumps
 * the main looper until a result LiveData leaves Loading.
 */
package app.login

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthRepository
import app.auth.SessionManager
import app.base.SharedPreferencesManager
import app.purchase2.PurchaseResultState
import app.purchase2.UIStatus
import app.remote.AccountRepository
import com.seldevik.android.contentprovider.user.db.ObservableDatabase
import com.seldevik.android.contentprovider.user.db.UserPreferences
import com.seldevik.android.data.source.network.AccountService
import com.seldevik.android.data.source.network.ErrorResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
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

/** Confirm e-mail: a wrong code fails as the server says, a new code can be sent, the right one confirms. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginViewModelTest {
    private val backend = StubBackend().start()

    @After
    fun tearDown() = backend.stop()

    /**
     * Runs at most 200 rounds of idling the main looper and sleeping 25 ms, about five seconds,
     * and returns the first non-Loading value. A null value keeps it waiting, and running out of
     * rounds fails with "no result".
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
    fun theEmailedCodeConfirmsTheAccount() {
        val accounts = backend.state(AuthRoutes.Accounts::class.java)
        // Pins the code to 111111 so 000000 below is certain to mismatch and the resend can be
        // checked for a new code.
        accounts.add("dee@example.com", "Secret12!", "Dee", "Fox", false).code = "111111"
        val context = ApplicationProvider.getApplicationContext<Application>()
        val database = ObservableDatabase(UserPreferences(context))
        val prefs = SharedPreferencesManager(context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE))
        val service = Retrofit.Builder().baseUrl(backend.url()).addConverterFactory(GsonConverterFactory.create())
            .build().create(AccountService::class.java)
        val viewModel = LoginViewModel(AuthRepository(AccountRepository(service), SessionManager(database, prefs)))

        viewModel.confirm("dee@example.com", "000000")
        // The server's mismatch answer reaches the confirmation state as ErrorResult.CodeMismatch.
        assertEquals(ErrorResult.CodeMismatch, done(viewModel.confirmation).errorMessage)

        viewModel.resendCode("dee@example.com")
        assertEquals(true, done(viewModel.codeSent).data)
        // The resent code is read from the stub account, which holds the code the member would
        // receive.
        val code = accounts.get("dee@example.com").code
        assertNotEquals("111111", code)

        viewModel.confirm("dee@example.com", code)
        assertEquals(true, done(viewModel.confirmation).data)
        assertTrue(accounts.get("dee@example.com").confirmed)
    }
}

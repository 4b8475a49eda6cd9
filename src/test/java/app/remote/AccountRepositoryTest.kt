package app.remote

import com.seldevik.android.data.source.network.AccountService
import com.seldevik.android.data.source.network.ConfirmForgotPasswordRequest
import com.seldevik.android.data.source.network.ConfirmSignUpRequest
import com.seldevik.android.data.source.network.ErrorResult
import com.seldevik.android.data.source.network.LoginRequest
import com.seldevik.android.data.source.network.SignUpRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.AuthRoutes
import stubs.server.StubBackend

/** The account API's answers as the app maps them: tokens, challenges and the server's errors. */
class AccountRepositoryTest {
    private lateinit var backend: StubBackend
    private lateinit var accounts: AuthRoutes.Accounts
    private lateinit var repository: AccountRepository

    @Before
    fun setUp() {
        backend = StubBackend().start()
        accounts = backend.state(AuthRoutes.Accounts::class.java)
        val service = Retrofit.Builder().baseUrl(backend.url()).addConverterFactory(GsonConverterFactory.create())
            .build().create(AccountService::class.java)
        repository = AccountRepository(service)
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun loginGivesTheTokenOrTheServersError() = runBlocking {
        accounts.add("ann@example.com", "Secret12!", "Ann", "Lee", true)
        val signedIn = repository.login(LoginRequest("ann@example.com", "Secret12!"))
        assertTrue(signedIn.successfulResponse)
        assertEquals(accounts.get("ann@example.com").token, signedIn.token)
        assertEquals(ErrorResult.NotAuthorized, repository.login(LoginRequest("ann@example.com", "wrong")).error)
        assertEquals(ErrorResult.UserNotFound, repository.login(LoginRequest("bob@example.com", "Secret12!")).error)

        accounts.add("cy@example.com", "Secret12!", "Cy", "Ng", false)
        assertEquals(ErrorResult.UserNotConfirmed, repository.login(LoginRequest("cy@example.com", "Secret12!")).error)

        accounts.get("ann@example.com").newPasswordRequired = true
        val challenged = repository.login(LoginRequest("ann@example.com", "Secret12!"))
        assertFalse(challenged.successfulResponse)
        assertEquals(ErrorResult.ChallengeAction, challenged.error)
    }

    @Test
    fun signUpThenConfirmWithTheEmailedCode() = runBlocking {
        val signedUp = repository.signUp(SignUpRequest("dee@example.com", "Dee", "Fox", "Secret12!"))
        assertTrue(signedUp.successfulResponse)
        assertEquals(false, signedUp.isUserConfirmed)
        val account = accounts.get("dee@example.com")
        assertEquals("Secret12!", account.password)
        assertEquals("Dee", account.firstName)

        assertEquals(ErrorResult.CodeMismatch, repository.confirmSignUp(ConfirmSignUpRequest("dee@example.com", "000000")).errorMessage)
        assertTrue(repository.confirmSignUp(ConfirmSignUpRequest("dee@example.com", account.code)).success)
        assertTrue(repository.login(LoginRequest("dee@example.com", "Secret12!")).successfulResponse)
    }

    @Test
    fun forgotPasswordSendsACodeThatSetsTheNewPassword() = runBlocking {
        accounts.add("eve@example.com", "OldSecret1!", "Eve", "Ray", true)
        assertFalse(repository.forgotPassword("nobody@example.com").success)
        assertTrue(repository.forgotPassword("eve@example.com").success)
        val code = accounts.get("eve@example.com").code
        assertEquals(ErrorResult.CodeMismatch, repository.confirmForgotPassword(ConfirmForgotPasswordRequest("eve@example.com", "NewSecret1!", "999999")).errorMessage)
        assertTrue(repository.confirmForgotPassword(ConfirmForgotPasswordRequest("eve@example.com", "NewSecret1!", code)).success)
        assertEquals(ErrorResult.NotAuthorized, repository.login(LoginRequest("eve@example.com", "OldSecret1!")).error)
        assertTrue(repository.login(LoginRequest("eve@example.com", "NewSecret1!")).successfulResponse)
    }
}

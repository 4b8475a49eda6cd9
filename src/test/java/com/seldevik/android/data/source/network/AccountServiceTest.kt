package com.seldevik.android.data.source.network

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.AuthRoutes
import stubs.server.StubBackend

/**
 * The account API as the app calls it (AccountService) against the stub server's accounts: a
 * wrong password, an unknown e-mail or a wrong code fail the way the server says.
 */
class AccountServiceTest {
    private lateinit var backend: StubBackend
    private lateinit var accounts: AuthRoutes.Accounts
    private lateinit var service: AccountService

    @Before
    fun setUp() {
        backend = StubBackend().start()
        accounts = backend.state(AuthRoutes.Accounts::class.java)
        service = Retrofit.Builder().baseUrl(backend.url()).addConverterFactory(GsonConverterFactory.create())
            .build().create(AccountService::class.java)
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun loginAnswersATokenAChallengeOrTheError() = runBlocking {
        accounts.add("ann@example.com", "Secret12!", "Ann", "Lee", true)
        val ok = service.login(LoginRequest("ann@example.com", "Secret12!"))
        assertEquals(accounts.get("ann@example.com").token, ok.value.token)
        assertEquals("true", backend.lastRequest("v3/account/login").header("ChallengeEnabled"))

        val wrong = service.login(LoginRequest("ann@example.com", "nope"))
        assertNull(wrong.value.token)
        assertEquals("NotAuthorizedException", wrong.messageData?.errorCode)
        assertEquals("UserNotFoundException", service.login(LoginRequest("x@example.com", "Secret12!")).messageData?.errorCode)

        accounts.add("cy@example.com", "Secret12!", "Cy", "Ng", false)
        assertEquals("UserNotConfirmedException", service.login(LoginRequest("cy@example.com", "Secret12!")).messageData?.errorCode)

        accounts.get("ann@example.com").newPasswordRequired = true
        val challenge = try {
            service.login(LoginRequest("ann@example.com", "Secret12!")); null
        } catch (e: HttpException) {
            e
        }
        assertEquals(428, challenge?.code())
        val changed = service.confirmLogin(ChangePasswordRequest("ann@example.com", "Secret12!", "Newer123!"))
        assertEquals(accounts.get("ann@example.com").token, changed.value.token)
        assertEquals("Newer123!", accounts.get("ann@example.com").password)
    }

    @Test
    fun signUpConfirmAndResetWithTheEmailedCodes() = runBlocking {
        val signedUp = service.signUp(SignUpRequest("dee@example.com", "Dee", "Fox", "Secret12!"))
        assertEquals(false, signedUp.value.isUserConfirmed)
        val account = accounts.get("dee@example.com")
        assertEquals(listOf("Dee", "Fox", "Secret12!"), listOf(account.firstName, account.lastName, account.password))

        val wrongCode = service.confirmRegistration(ConfirmSignUpRequest("dee@example.com", "000000"))
        assertEquals("CodeMismatchException", wrongCode.messageData?.errorCode)
        val firstCode = account.code
        service.resendCode(ResendCodeRequest("dee@example.com"))
        assertTrue(firstCode != account.code)
        assertEquals(200, service.confirmRegistration(ConfirmSignUpRequest("dee@example.com", account.code)).statusCode)
        assertTrue(account.confirmed)

        assertEquals(false, service.forgotPassword("nobody@example.com").value.success)
        assertEquals(true, service.forgotPassword("dee@example.com").value.success)
        assertEquals(400, service.confirmPassword(ConfirmForgotPasswordRequest("dee@example.com", "Reset123!", "999999")).statusCode)
        assertEquals(200, service.confirmPassword(ConfirmForgotPasswordRequest("dee@example.com", "Reset123!", account.code)).statusCode)
        val signedIn = service.login(LoginRequest("dee@example.com", "Reset123!"))
        assertEquals(account.token, signedIn.value.token)
    }
}

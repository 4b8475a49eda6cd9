/*
 * Tests the Cognito sign-in, sign-up, e-mail confirmation and password-reset screens under
 * Robolectric against the stub backend's account list and its Cognito user pool. setUp starts a
 * fresh backend and keeps handles to both, so a test can add members, mark e-mails unconfirmed or
 * plant codes before a screen opens. Each test fills fields with type(), clicks the screen's
 * button and then uses settle() or nextStarted() to wait for the asynchronous answer. Results are
 * read from the next Intent, from dialogs, from the stub's records and from a new
 * ObservableDatabase on every session access.
 */
package com.seldevik.android.feature.authentication

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.analytics2.AnalyticsEvent
import com.adobe.marketing.mobile.MobileCore
import com.seldevik.android.R
import com.seldevik.android.application.LocalEnvironment
import com.seldevik.android.application.navigation.NavigationActivity
import com.seldevik.android.contentprovider.user.db.ObservableDatabase
import com.seldevik.android.contentprovider.user.db.UserPreferences
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.AccountRoutes
import stubs.server.CognitoRoutes
import stubs.server.StubBackend

/** The middle-era Cognito screens against the stub backend's user pool (CognitoRoutes). */
@RunWith(RobolectricTestRunner::class)
class CognitoScreensTest {
    private lateinit var backend: StubBackend
    private lateinit var members: AccountRoutes.Members
    private lateinit var pool: CognitoRoutes.Pool
    /**
     * A getter, so every read asks ApplicationProvider for the current application.
     */
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * Builds a new ObservableDatabase on each access, so every assertion reads what is stored at
     * that moment.
     */
    private val session get() = ObservableDatabase(UserPreferences(app))

    @Before
    fun setUp() {
        backend = StubBackend().start()
        LocalEnvironment.use(app)
        members = backend.state(AccountRoutes.Members::class.java)
        pool = backend.state(CognitoRoutes.Pool::class.java)
    }

    @After
    fun tearDown() = backend.stop()

    /** Runs the main looper until the answer has come back and been acted on. */
    private fun settle(done: () -> Boolean) {
        // Idles the main looper before each check, unlike a check-first loop, so callbacks that
        // have arrived are handled before done() runs; it stops after 200 rounds of 50 ms looper
        // time plus a 25 ms sleep.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(25)
        }
    }

    private fun nextStarted(activity: android.app.Activity): Intent {
        // peek leaves the Intent in place while waiting, and the read below then consumes it.
        settle { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    private fun android.app.Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    @Test
    fun signInKeepsThePoolsTokenAndOpensTheApp() {
        val member = members.add(AccountRoutes.Member("kim@example.com", "Secret12", "Kim", "Ono"))
        val screen = Robolectric.buildActivity(CognitoSignInActivity::class.java).setup().get()
        screen.type(R.id.cognito_sign_in_email, "kim@example.com")
        screen.type(R.id.cognito_sign_in_password, "Secret12")
        screen.findViewById<TextView>(R.id.cognito_sign_in_button).performClick()

        assertEquals(NavigationActivity::class.java.name, nextStarted(screen).component!!.className)
        assertTrue(session.isSignedIn)
        // The stored token is the stub member's own token.
        assertEquals(member.token, session.apiUserToken)
    }

    @Test
    fun theCloseIconLeavesTheSignInScreen() {
        val screen = Robolectric.buildActivity(CognitoSignInActivity::class.java).setup().get()
        screen.findViewById<View>(R.id.cognito_sign_in_exit_sign_in_icon).performClick()
        shadowOf(Looper.getMainLooper()).idle() // ButterKnife lets the next click through
        assertTrue(screen.isFinishing)
    }

    @Test
    fun anUnconfirmedAccountIsSentToConfirmItsEmail() {
        members.add(AccountRoutes.Member("ned@example.com", "Secret12", "Ned", "Cole"))
        pool.unconfirmed.add("ned@example.com")
        val screen = Robolectric.buildActivity(CognitoSignInActivity::class.java).setup().get()
        screen.type(R.id.cognito_sign_in_email, "ned@example.com")
        screen.type(R.id.cognito_sign_in_password, "Secret12")
        screen.findViewById<TextView>(R.id.cognito_sign_in_button).performClick()

        val next = nextStarted(screen)
        assertEquals(ConfirmEmailActivity::class.java.name, next.component!!.className)
        // The password is passed on as COGNITO_PASSWORD so the confirm screen can sign in once the
        // code is confirmed.
        assertEquals("Secret12", next.getStringExtra("COGNITO_PASSWORD"))
        assertFalse(session.isSignedIn)
    }

    @Test
    fun signUpCreatesTheAccountAndAsksForTheEmailedCode() {
        val screen = Robolectric.buildActivity(CognitoSignUpActivity::class.java).setup().get()
        // Typed in mixed case so the test can check that every later step uses the lower-cased
        // e-mail.
        screen.type(R.id.cognito_sign_up_email, "Lee@Example.com")
        screen.type(R.id.cognito_sign_up_password, "Secret12")
        screen.type(R.id.cognito_sign_up_firstname, "Lee")
        screen.type(R.id.cognito_sign_up_lastname, "Park")
        screen.findViewById<TextView>(R.id.cognito_sign_up_button).performClick()

        val next = nextStarted(screen)
        assertEquals(ConfirmEmailActivity::class.java.name, next.component!!.className)
        assertEquals("lee@example.com", next.getStringExtra("COGNITO_EMAIL"))
        assertEquals("Park", members.byEmail("lee@example.com").lastName)
        assertTrue(pool.unconfirmed.contains("lee@example.com"))
        // The rewards-create request body carries the lower-cased e-mail as well.
        assertEquals("lee@example.com", backend.lastRequest("v4/rewards/create").json().asJsonObject.get("Email").asString)
    }

    @Test
    fun aServerErrorAtSignUpSaysSoAndHidesTheSpinner() {
        // Replaces the rewards-create route for this test only, so sign-up gets a 500 answer.
        backend.route("POST", "/v4/rewards/create") { StubBackend.Response.status(500) }
        val screen = Robolectric.buildActivity(CognitoSignUpActivity::class.java).setup().get()
        screen.type(R.id.cognito_sign_up_email, "lee@example.com")
        screen.type(R.id.cognito_sign_up_password, "Secret12")
        screen.type(R.id.cognito_sign_up_firstname, "Lee")
        screen.type(R.id.cognito_sign_up_lastname, "Park")
        screen.findViewById<TextView>(R.id.cognito_sign_up_button).performClick()

        settle { ShadowDialog.getLatestDialog() != null }
        assertEquals("Please try again in a few minutes", ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString())
        // The spinner must be hidden again after the failure.
        assertEquals(View.GONE, screen.progressBar.visibility)
    }

    @Test
    fun theEmailedCodeConfirmsTheAccountAndSignsIn() {
        val member = members.add(AccountRoutes.Member("mo@example.com", "Secret12", "Mo", "Ray"))
        pool.unconfirmed.add("mo@example.com")
        // The pool's code for this e-mail is the one typed into the verification field below.
        pool.codes["mo@example.com"] = "246810"
        val intent = Intent(app, ConfirmEmailActivity::class.java).putExtra("COGNITO_EMAIL", "mo@example.com").putExtra("COGNITO_PASSWORD", "Secret12")
        val screen = Robolectric.buildActivity(ConfirmEmailActivity::class.java, intent).setup().get()
        screen.type(R.id.cognito_email_verification_input, "246810")
        screen.findViewById<TextView>(R.id.cognito_email_verification_button).performClick()

        assertEquals(NavigationActivity::class.java.name, nextStarted(screen).component!!.className)
        // A correct code removes the e-mail from the pool's unconfirmed set.
        assertFalse(pool.unconfirmed.contains("mo@example.com"))
        assertEquals(member.token, session.apiUserToken)
    }

    @Test
    fun resetPasswordSendsACodeAndSaysWhereTo() {
        members.add(AccountRoutes.Member("ida@example.com", "Secret12", "Ida", "Berg"))
        val screen = Robolectric.buildActivity(ResetPasswordActivity::class.java).setup().get()
        screen.type(R.id.auth_password_reset_edit_text, "ida@example.com")
        screen.findViewById<TextView>(R.id.auth_password_reset_continue).performClick()

        val verify = nextStarted(screen)
        assertEquals(VerifyResetPasswordActivity::class.java.name, verify.component!!.className)
        // Continuing stores a reset code for the e-mail in the pool.
        assertTrue(pool.codes.containsKey("ida@example.com"))
        val verifyScreen = Robolectric.buildActivity(VerifyResetPasswordActivity::class.java, verify).setup().get()
        assertTrue(verifyScreen.findViewById<TextView>(R.id.auth_verify_password_reset_body).text.contains("ida@example.com"))
    }

    @Test
    fun aResetThatCannotReachTheServerSaysSo() {
        val screen = Robolectric.buildActivity(ResetPasswordActivity::class.java).setup().get()
        // The backend is stopped after the screen is built and before the click, so only the reset
        // request fails to reach it.
        backend.stop()
        screen.type(R.id.auth_password_reset_edit_text, "ida@example.com")
        screen.findViewById<TextView>(R.id.auth_password_reset_continue).performClick()

        settle { ShadowDialog.getLatestDialog() != null }
        assertEquals("Something went wrong, please try again later.", ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString())
    }

    @Test
    fun theEmailedResetCodeSetsTheNewPasswordAndSignsIn() {
        val member = members.add(AccountRoutes.Member("uma@example.com", "OldSecret1", "Uma", "Diaz"))
        pool.codes["uma@example.com"] = "135790"
        // VERIFICATION carries the code planted in the pool just above.
        val intent = Intent(app, CreatePasswordActivity::class.java).putExtra("EXTRA_EMAIL", "uma@example.com").putExtra("VERIFICATION", "135790")
        val screen = Robolectric.buildActivity(CreatePasswordActivity::class.java, intent).setup().get()
        screen.type(R.id.auth_password, "NewSecret1")
        screen.findViewById<TextView>(R.id.auth_create_password_continue).performClick()

        assertEquals(NavigationActivity::class.java.name, nextStarted(screen).component!!.className)
        assertEquals("NewSecret1", member.password)
        assertEquals(member.token, session.apiUserToken)
    }

    @Test
    fun theKoinResetScreenTracksSetPasswordAndItsSignInLinkLeaves() {
        // A different ResetPasswordActivity from the one used earlier, opened with EXTRA_ORIGIN
        // set to account.
        val screen = Robolectric.buildActivity(com.seldevik.android.auth.password.ResetPasswordActivity::class.java,
            Intent(app, com.seldevik.android.auth.password.ResetPasswordActivity::class.java).putExtra("EXTRA_ORIGIN", "account")).setup().get()
        val instruction = screen.findViewById<TextView>(R.id.reset_password_instruction)
        // The instruction text is the two strings joined with nothing in between.
        assertEquals(app.getString(R.string.auth_terms_explanation) + app.getString(R.string.forgot_password_activity_sign_in), instruction.text.toString())

        screen.findViewById<TextView>(R.id.set_password_button).performClick()
        val tracked = MobileCore.dispatchedEvents.last()
        // The most recent dispatched event is the one from the click, with the CREATE_PASSWORD key
        // as its action.
        assertEquals(AnalyticsEvent.CREATE_PASSWORD.key, tracked.eventData!!["action"])
        assertEquals("account", (tracked.eventData!!["contextdata"] as Map<*, *>)["Origin"])
        // Set password records the event but leaves the screen open; only the instruction link
        // closes it.
        assertFalse(screen.isFinishing)
        instruction.performClick()
        assertTrue(screen.isFinishing)
    }
}

/*
 * Drives the sign-in, sign-up, e-mail confirmation, password reset, Google sign-in, welcome and
 * sign-out screens under Robolectric, against a StubBackend that is started before each test and
 * stopped after it. Tests seed accounts into the backend's AuthRoutes.Accounts state, type into
 * the screens' fields and click. They then call settle to pump the main looper until the network
 * reply has changed the screen. Outcomes are checked by the activity a screen starts or the result
 * it sets, by the dialog message it shows, and by the session read back through a new
 * ObservableDatabase. That session is compared with the account record on the backend. Screens
 * that lead to one another are chained by building the next activity from the Intent the previous
 * one started, so extras such as the e-mail carry over.
 */
package com.seldevik.android.auth

import com.seldevik.android.application.LocalEnvironment
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import account.ui.WelcomeDialog
import android.widget.TextView
import androidx.credentials.CredentialProviderFrameworkImpl
import androidx.test.core.app.ApplicationProvider
import com.seldevik.android.R
import com.seldevik.android.auth.confirm.ConfirmEmailActivity
import com.seldevik.android.auth.password.CreatePasswordActivity
import com.seldevik.android.auth.password.ForgotPasswordActivity
import com.seldevik.android.auth.password.ForgotPasswordSentActivity
import com.seldevik.android.auth.signin.SignInActivity
import com.seldevik.android.auth.signup.SignUpActivity
import com.seldevik.android.application.navigation.NavigationActivity
import com.seldevik.android.views.DateInputField
import com.seldevik.android.views.TextField
import com.seldevik.android.contentprovider.user.db.ObservableDatabase
import com.seldevik.android.contentprovider.user.db.UserPreferences
import android.app.Dialog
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
import stubs.server.AuthRoutes
import stubs.server.StubBackend

/** The auth screens as a member uses them, against the stub server's accounts. */
@RunWith(RobolectricTestRunner::class)
class AuthScreensTest {
    /**
     * A new backend per test, started in setUp and stopped in tearDown, so accounts, codes and
     * recorded requests never carry over from one test to the next.
     */
    private lateinit var backend: StubBackend
    /**
     * The backend's live account records: tests add to it before driving a screen and read tokens,
     * codes and passwords from it afterwards, so a value changed by a request can be seen on the
     * same object.
     */
    private lateinit var accounts: AuthRoutes.Accounts
    /**
     * A getter, not a stored field, so each read asks ApplicationProvider for the current
     * application context.
     */
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        backend = StubBackend().start()
        LocalEnvironment.use(app)
        // Fetched after start(), from the state the backend serves, so the accounts added here are
        // the ones the screens' requests hit.
        accounts = backend.state(AuthRoutes.Accounts::class.java)
    }

    @After
    fun tearDown() = backend.stop()

    /** Runs the main looper until the network answer has come back and been shown. */
    private fun settle(done: () -> Boolean) {
        // Runs at most 200 rounds: each advances the main looper by 50 ms of its clock, checks
        // done, then sleeps 25 ms of real time so the reply on the network thread can arrive. It
        // returns on the first true check; on timeout it returns quietly and the caller's own
        // assertions report the failure.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(25)
        }
    }

    @Test
    fun emailSignInStoresTheSessionAndFinishes() {
        // The last argument marks the account confirmed; the unconfirmed case below passes false
        // and is sent to ConfirmEmailActivity instead.
        accounts.add("ann@example.com", "Secret12!", "Ann", "Lee", true)
        val activity = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        // Typed with capitals and a trailing space while the account was added in lowercase, so
        // the test passes only if this input still signs in to that account.
        activity.findViewById<EditText>(R.id.sign_in_email).setText("Ann@Example.com ")
        activity.findViewById<EditText>(R.id.sign_in_password).setText("Secret12!")
        activity.findViewById<TextView>(R.id.sign_in_button).performClick()
        // Finishing is the sign that sign-in succeeded, since this screen starts nothing else
        // here.
        settle { activity.isFinishing }

        assertTrue(activity.isFinishing)
        // A new database over new UserPreferences reads what was stored, so this proves the
        // session was saved, not just held by the activity.
        val database = ObservableDatabase(UserPreferences(app))
        assertTrue(database.isSignedIn)
        assertEquals(accounts.get("ann@example.com").token, database.apiUserToken)
    }

    @Test
    fun anUnconfirmedAccountGoesToConfirmEmail() {
        accounts.add("cy@example.com", "Secret12!", "Cy", "Ng", false)
        val activity = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.sign_in_email).setText("cy@example.com")
        activity.findViewById<EditText>(R.id.sign_in_password).setText("Secret12!")
        activity.findViewById<TextView>(R.id.sign_in_button).performClick()
        // peek leaves the started Intent in place; nextStartedActivity below then takes it.
        settle { shadowOf(activity).peekNextStartedActivity() != null }

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ConfirmEmailActivity::class.java.name, next.component!!.className)
        // The e-mail is handed on as EXTRA_EMAIL so the confirm screen knows which account the
        // code is for.
        assertEquals("cy@example.com", next.getStringExtra("EXTRA_EMAIL"))
        // A refused, unconfirmed sign-in leaves no session behind.
        assertFalse(ObservableDatabase(UserPreferences(app)).isSignedIn)
    }

    @Test
    fun forgotPasswordSendsACodeThatSetsANewPassword() {
        accounts.add("eve@example.com", "OldSecret1!", "Eve", "Ray", true)
        // A reset spans three screens: request a code, enter it, then choose the new password.
        val forgot = Robolectric.buildActivity(ForgotPasswordActivity::class.java).setup().get()
        forgot.findViewById<EditText>(R.id.forgot_password_email).setText("eve@example.com")
        forgot.findViewById<TextView>(R.id.forgot_password_button).performClick()
        settle { shadowOf(forgot).peekNextStartedActivity() != null }
        val sent = shadowOf(forgot).nextStartedActivity
        assertEquals(ForgotPasswordSentActivity::class.java.name, sent.component!!.className)

        // Built from the Intent the forgot screen started, so the sent screen gets the same
        // extras.
        val sentScreen = Robolectric.buildActivity(ForgotPasswordSentActivity::class.java, sent).setup().get()
        // The code the backend issued for this reset, read from its account record.
        sentScreen.findViewById<EditText>(R.id.forgot_password_sent_code_input).setText(accounts.get("eve@example.com").code)
        sentScreen.findViewById<TextView>(R.id.forgot_password_sent_code).performClick()
        // Read without settle, so entering the code starts the next screen on the click itself,
        // with no network wait.
        val create = shadowOf(sentScreen).nextStartedActivity
        assertEquals(CreatePasswordActivity::class.java.name, create.component!!.className)

        val createScreen = Robolectric.buildActivity(CreatePasswordActivity::class.java, create).setup().get()
        createScreen.findViewById<EditText>(R.id.create_password_input).setText("NewSecret1!")
        createScreen.findViewById<TextView>(R.id.create_password_button).performClick()
        settle { createScreen.isFinishing }
        // The password screen reports RESULT_OK and the backend now holds the new password.
        assertEquals(Activity.RESULT_OK, shadowOf(createScreen).resultCode)
        assertEquals("NewSecret1!", accounts.get("eve@example.com").password)
    }

    /**
     * Only clicks; the caller settles on whatever outcome it expects.
     */
    private fun signIn(email: String, password: String): SignInActivity {
        val activity = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.sign_in_email).setText(email)
        activity.findViewById<EditText>(R.id.sign_in_password).setText(password)
        activity.findViewById<TextView>(R.id.sign_in_button).performClick()
        return activity
    }

    /**
     * Null when no dialog has been shown yet or the latest one has no android.R.id.message view.
     */
    private fun dialogText(): String? = ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    @Test
    fun aWrongPasswordShowsTheServersError() {
        accounts.add("bo@example.com", "Secret12!", "Bo", "Kim", true)
        val activity = signIn("bo@example.com", "Wrong123!")
        settle { dialogText() != null }

        // The server's rejection is shown as the app's not-authorized string, the screen stays
        // open and no session is stored.
        assertEquals(app.getString(R.string.error_not_authorized), dialogText())
        assertFalse(activity.isFinishing)
        assertFalse(ObservableDatabase(UserPreferences(app)).isSignedIn)
    }

    @Test
    fun aPasswordChallengeSetsANewPasswordAndSignsIn() {
        // add returns the live record, so the challenge flag set here applies to the next login.
        accounts.add("di@example.com", "Temp1234!", "Di", "Fox", true).newPasswordRequired = true
        val activity = signIn("di@example.com", "Temp1234!")
        settle { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        // The challenge reuses the same CreatePasswordActivity as the reset flow.
        assertEquals(CreatePasswordActivity::class.java.name, next.component!!.className)

        val create = Robolectric.buildActivity(CreatePasswordActivity::class.java, next).setup().get()
        create.findViewById<EditText>(R.id.create_password_input).setText("Chosen12!")
        create.findViewById<TextView>(R.id.create_password_button).performClick()
        // Settles on the stored session rather than on finishing; each check builds a new database
        // so it sees what was stored.
        settle { ObservableDatabase(UserPreferences(app)).isSignedIn }

        assertEquals("Chosen12!", accounts.get("di@example.com").password)
        assertEquals(accounts.get("di@example.com").token, ObservableDatabase(UserPreferences(app)).apiUserToken)
    }

    @Test
    fun theGoogleButtonSignsInTheDevicesGoogleAccount() {
        // The Google account is read from these preferences as e-mail, first name and last name
        // separated by spaces. No account is added first; the asserts below find one for this
        // e-mail after the sign-in.
        app.getSharedPreferences(CredentialProviderFrameworkImpl.PREFS, 0).edit()
            .putString(CredentialProviderFrameworkImpl.GOOGLE_ACCOUNT, "gus@example.com Gus Lin").commit()
        val activity = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.google_sign_in_button).performClick()
        settle { shadowOf(activity).peekNextStartedActivity() != null }

        // The last request to v3/account/token carries "google" in its JSON Provider field.
        assertEquals("google", backend.lastRequest("v3/account/token")!!.json().asJsonObject["Provider"].asString)
        assertEquals(accounts.get("gus@example.com").token, ObservableDatabase(UserPreferences(app)).apiUserToken)
        // The new account takes its name from the ID token.
        assertEquals("Gus" to "Lin", accounts.get("gus@example.com").firstName to accounts.get("gus@example.com").lastName)
        // Google sign-in goes on to NavigationActivity.
        assertEquals(NavigationActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun signUpSendsTheFormAndTheCodeConfirmsTheAccount() {
        val activity = Robolectric.buildActivity(SignUpActivity::class.java).setup().get()
        // The e-mail field's label comes from the app's own string.
        assertEquals(app.getString(R.string.email), activity.findViewById<TextField>(R.id.sign_up_email).binding.textViewLabel.text.toString())
        activity.findViewById<TextField>(R.id.sign_up_first_name).setText("Dee")
        activity.findViewById<TextField>(R.id.sign_up_last_name).setText("Park")
        // Entered with capitals; the record is found below under the lowercase address.
        activity.findViewById<TextField>(R.id.sign_up_email).setText("Dee@Example.com")
        activity.findViewById<EditText>(R.id.create_password_input).setText("Secret12!")
        // The date is typed into the inner et_date field of the DateInputField as month/day/year.
        activity.findViewById<DateInputField>(R.id.sign_up_birth_date).findViewById<EditText>(R.id.et_date).setText("01/15/1990")
        activity.findViewById<TextField>(R.id.sign_up_phone).setText("(555) 123-4567")
        activity.findViewById<TextView>(R.id.sign_up_button).performClick()
        settle { shadowOf(activity).peekNextStartedActivity() != null }

        val account = accounts.get("dee@example.com")
        assertEquals("Dee" to "Secret12!", account.firstName to account.password)
        // Worked example: "01/15/1990" reaches the backend as "1990-01-15T00:00:00" and "(555)
        // 123-4567" as "5551234567".
        assertEquals("5551234567" to "1990-01-15T00:00:00", account.cellPhone to account.birthDate)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ConfirmEmailActivity::class.java.name, next.component!!.className)

        val confirm = Robolectric.buildActivity(ConfirmEmailActivity::class.java, next).setup().get()
        // The code issued by the sign-up, read from the record fetched above.
        confirm.findViewById<EditText>(R.id.confirm_email_code).setText(account.code)
        confirm.findViewById<TextView>(R.id.confirm_email_button).performClick()
        settle { dialogText() != null }
        assertEquals(app.getString(R.string.confirm_email_done), dialogText())
        assertTrue(account.confirmed)
    }

    @Test
    fun resendingTheCodeSendsANewOneThatConfirms() {
        // The record is kept so its code can be read after the resend, when it holds the new code.
        val account = accounts.add("fay@example.com", "Secret12!", "Fay", "Lo", false)
        val intent = Intent(app, ConfirmEmailActivity::class.java).putExtra("EXTRA_EMAIL", "fay@example.com")
        val confirm = Robolectric.buildActivity(ConfirmEmailActivity::class.java, intent).setup().get()
        confirm.findViewById<TextView>(R.id.confirm_email_resend).performClick()
        // A resend is answered with a dialog showing new_code_sent_subtitle.
        settle { dialogText() != null }
        assertEquals(app.getString(R.string.new_code_sent_subtitle), dialogText())

        confirm.findViewById<EditText>(R.id.confirm_email_code).setText(account.code)
        confirm.findViewById<TextView>(R.id.confirm_email_button).performClick()
        // Waits for the specific text, because the resend dialog is still the latest, so a plain
        // non-null check would pass at once.
        settle { dialogText() == app.getString(R.string.confirm_email_done) }
        assertTrue(account.confirmed)
    }

    @Test
    fun signingInWhileTheShellRunsWelcomesTheMemberByName() {
        accounts.add("gil@example.com", "Secret12!", "Gil", "Moss", true)
        val shell = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        // The shell must have a sign-in state before the member signs in, or the welcome is not
        // shown.
        settle { shell.signInState != null }
        signIn("gil@example.com", "Secret12!")
        settle { ShadowDialog.getLatestDialog() is WelcomeDialog }

        val welcome = ShadowDialog.getLatestDialog() as WelcomeDialog
        assertEquals(app.getString(R.string.welcome_name, "Gil"), welcome.findViewById<TextView>(R.id.tv_name).text.toString())
        // The welcome dialog is shown without its save button.
        assertFalse(welcome.findViewById<View>(R.id.buttonSave).isShown)
        // Three seconds of looper time is enough for the welcome to close by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertFalse(welcome.isShowing)
    }

    @Test
    fun signOutClearsTheStoredSession() {
        accounts.add("hal@example.com", "Secret12!", "Hal", "Poe", true)
        val signedIn = signIn("hal@example.com", "Secret12!")
        settle { signedIn.isFinishing }
        val database = ObservableDatabase(UserPreferences(app))
        assertTrue(database.isSignedIn)

        val shell = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        // Opening the account view shows the sign-out button, so the test waits for it to exist
        // before clicking.
        shell.launchAccount()
        settle { shell.findViewById<View>(R.id.button_sign_out) != null }
        shell.findViewById<View>(R.id.button_sign_out).performClick()
        settle { !database.isSignedIn }
        assertFalse(database.isSignedIn)
        // After sign-out the stored token reads as an empty string, not null.
        assertEquals("", database.apiUserToken)
    }
}

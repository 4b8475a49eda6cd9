package com.seldevik.android.auth

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.config.Environment
import com.seldevik.android.R
import com.seldevik.android.application.FFApplication
import com.seldevik.android.auth.confirm.ConfirmEmailActivity
import com.seldevik.android.auth.password.CreatePasswordActivity
import com.seldevik.android.auth.password.ForgotPasswordActivity
import com.seldevik.android.auth.password.ForgotPasswordSentActivity
import com.seldevik.android.auth.signin.SignInActivity
import com.seldevik.android.contentprovider.user.db.ObservableDatabase
import com.seldevik.android.contentprovider.user.db.UserPreferences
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
import stubs.server.AuthRoutes
import stubs.server.StubBackend

/** The auth screens as a member uses them, against the stub server's accounts. */
@RunWith(RobolectricTestRunner::class)
class AuthScreensTest {
    private lateinit var backend: StubBackend
    private lateinit var accounts: AuthRoutes.Accounts
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        backend = StubBackend().start()
        app.getSharedPreferences(app.packageName, 0).edit().putString("PREF_ENVIRONMENT", "LOCAL").commit()
        (app as FFApplication).environmentManager.environment = Environment.LOCAL
        accounts = backend.state(AuthRoutes.Accounts::class.java)
    }

    @After
    fun tearDown() = backend.stop()

    /** Runs the main looper until the network answer has come back and been shown. */
    private fun settle(done: () -> Boolean) {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
    }

    @Test
    fun emailSignInStoresTheSessionAndFinishes() {
        accounts.add("ann@example.com", "Secret12!", "Ann", "Lee", true)
        val activity = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.sign_in_email).setText("Ann@Example.com ")
        activity.findViewById<EditText>(R.id.sign_in_password).setText("Secret12!")
        activity.findViewById<TextView>(R.id.sign_in_button).performClick()
        settle { activity.isFinishing }

        assertTrue(activity.isFinishing)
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
        settle { shadowOf(activity).peekNextStartedActivity() != null }

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ConfirmEmailActivity::class.java.name, next.component!!.className)
        assertEquals("cy@example.com", next.getStringExtra("EXTRA_EMAIL"))
        assertFalse(ObservableDatabase(UserPreferences(app)).isSignedIn)
    }

    @Test
    fun forgotPasswordSendsACodeThatSetsANewPassword() {
        accounts.add("eve@example.com", "OldSecret1!", "Eve", "Ray", true)
        val forgot = Robolectric.buildActivity(ForgotPasswordActivity::class.java).setup().get()
        forgot.findViewById<EditText>(R.id.forgot_password_email).setText("eve@example.com")
        forgot.findViewById<TextView>(R.id.forgot_password_button).performClick()
        settle { shadowOf(forgot).peekNextStartedActivity() != null }
        val sent = shadowOf(forgot).nextStartedActivity
        assertEquals(ForgotPasswordSentActivity::class.java.name, sent.component!!.className)

        val sentScreen = Robolectric.buildActivity(ForgotPasswordSentActivity::class.java, sent).setup().get()
        sentScreen.findViewById<EditText>(R.id.forgot_password_sent_code_input).setText(accounts.get("eve@example.com").code)
        sentScreen.findViewById<TextView>(R.id.forgot_password_sent_code).performClick()
        val create = shadowOf(sentScreen).nextStartedActivity
        assertEquals(CreatePasswordActivity::class.java.name, create.component!!.className)

        val createScreen = Robolectric.buildActivity(CreatePasswordActivity::class.java, create).setup().get()
        createScreen.findViewById<EditText>(R.id.create_password_input).setText("NewSecret1!")
        createScreen.findViewById<TextView>(R.id.create_password_button).performClick()
        settle { accounts.get("eve@example.com").password == "NewSecret1!" }
        assertEquals("NewSecret1!", accounts.get("eve@example.com").password)
    }
}

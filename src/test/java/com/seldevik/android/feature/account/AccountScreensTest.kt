/*
 * Checks the Account screens under Robolectric as the stub backend's member: contact information,
 * notification preferences, change password followed by sign-out and sign-in, the My Style wizard,
 * and Profile with its links. setUp writes the member's token and signed-in state and then loads
 * the account synchronously, so every screen starts with the member's data already stored. The
 * work behind each screen runs off the main thread, so the tests wait on observable results with
 * waitFor, such as the stub member's fields, dialogs or stored preferences, before asserting.
 * Assertions read both the screens and the stub member, which shows what actually reached the
 * server.
 */
package com.seldevik.android.feature.account

import com.seldevik.android.application.LocalEnvironment
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import app.base.AppComponent2
import app.layout.binding.ActivityNotificationsPreferencesBinding
import app.layout.binding.ProfileBinding
import org.robolectric.annotation.Config
import com.seldevik.android.R
import com.seldevik.android.application.FFApplication
import com.seldevik.android.application.navigation.NavigationActivity
import com.seldevik.android.contentprovider.user.db.ObservableDatabase
import com.seldevik.android.contentprovider.user.db.SignInState
import com.seldevik.android.contentprovider.user.db.UserPreferences
import com.seldevik.android.views.TextField
import com.seldevik.android.auth.CreatePasswordView
import com.seldevik.android.auth.signin.SignInActivity
import com.seldevik.android.feature.account.address.AddressFragment
import com.seldevik.android.feature.account.address.EditAddressActivity
import kotlinx.coroutines.runBlocking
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
import stubs.server.StubBackend
import java.time.Duration

/** The Account tab's screens, signed in as the stub server's member: contact info, notifications, change password (then sign-in with it), My Style. */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {
    private lateinit var backend: StubBackend
    /**
     * Taken from the stub's member list, the same object the stub changes, so the tests can read
     * server-side changes straight from its fields.
     */
    private lateinit var member: AccountRoutes.Member
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        backend = StubBackend().start()
        LocalEnvironment.use(app)
        member = backend.state(AccountRoutes.Members::class.java).member
        val database = ObservableDatabase(UserPreferences(app))
        database.updateApiUserToken(member.token)
        database.updateSignInState(SignInState.SIGNED_IN)
        // The member's account (user and PLCC record) as the app loads it after sign-in.
        runBlocking { ((app as FFApplication).generatedComponent() as AppComponent2).accountSyncUseCase.get().loadAccount() }
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * Checks first and then advances the main looper's clock by 50 ms and sleeps 20 ms of real
     * time, up to 200 rounds; it returns silently on timeout, so the assertion that follows
     * reports the failure.
     */
    private fun waitFor(condition: () -> Boolean) {
        for (i in 0 until 200) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    @Test
    fun contactInfoShowsEmailExistsThenSavesTheChange() {
        // A second member with this e-mail makes the later change to it collide with an existing
        // account.
        backend.state(AccountRoutes.Members::class.java).add(AccountRoutes.Member("taken@example.com", "Password1!", "Ana", "Lee"))
        val activity = Robolectric.buildActivity(ContactInformationActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val first = activity.findViewById<TextField>(R.id.text_field_first_name)
        val email = activity.findViewById<TextField>(R.id.text_field_email_address)
        val save = activity.findViewById<Button>(R.id.button_save)
        assertEquals(member.firstName, first.getText().toString())
        // Save stays disabled until a field differs from the loaded values.
        assertFalse(save.isEnabled)

        first.setText("Jordan")
        email.setText("taken@example.com")
        assertTrue(save.isEnabled)
        save.performClick()
        waitFor { ShadowDialog.getLatestDialog() != null }
        assertEquals(app.getString(R.string.email_exists, "taken@example.com"), message())
        // The stub member still has the first name it started with, so nothing is saved when the
        // e-mail is already taken.
        assertEquals("Jamie", member.firstName)

        // button1 is the dialog's positive button, which dismisses the error before the retry.
        ShadowDialog.getLatestDialog().findViewById<Button>(android.R.id.button1).performClick()
        email.setText(member.email)
        save.performClick()
        // Waits for both the stored name and the success dialog, because the two can appear at
        // different times.
        waitFor { member.firstName == "Jordan" && message() == app.getString(R.string.info_updated) }
        assertEquals("Jordan", member.firstName)
        assertEquals(app.getString(R.string.info_updated), message())
    }

    /**
     * With no dialog shown, the chain ends in a null CharSequence, so the result is the string
     * "null" rather than null.
     */
    private fun message() = ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text.toString()

    @Test
    fun notificationsSaveTurnsPushOn() {
        val activity = Robolectric.buildActivity(NotificationsPreferencesActivity::class.java).setup().get()
        val binding = activity.binding as ActivityNotificationsPreferencesBinding
        assertFalse(binding.saveSection.saveButton.isEnabled)
        binding.switchNotifications.isChecked = true
        binding.saveSection.saveButton.performClick()
        // The save is finished once PREF_PUSH_ENABLED in the Salesforce manager's storage reads
        // true; false is the fallback when the key is missing.
        waitFor { activity.salesforceManager.storage.preferences.getBoolean("PREF_PUSH_ENABLED", false) }
        assertTrue(activity.salesforceManager.storage.preferences.getBoolean("PREF_PUSH_ENABLED", false))
        // After a successful save, the button is disabled again until the next change.
        assertFalse(binding.saveSection.saveButton.isEnabled)
    }

    @Test
    fun changePasswordOnTheServerShowsSuccessAndSignInTakesTheNewOne() {
        val intent = Intent(app, ChangePasswordActivity::class.java).putExtra("EXTRA_EMAIL", member.email)
        val activity = Robolectric.buildActivity(ChangePasswordActivity::class.java, intent).setup().get()
        assertEquals("Enter your current password.", activity.findViewById<TextField>(R.id.et_current_password).binding.textViewLabel.text.toString())
        activity.findViewById<TextField>(R.id.et_current_password).setText("Password1!")
        activity.findViewById<CreatePasswordView>(R.id.et_new_password).editText.setText("Fresh2024pass")
        activity.findViewById<Button>(R.id.change_password_save).performClick()
        // Waits for the server-side password and the confirmation dialog together before asserting
        // either one.
        waitFor { member.password == "Fresh2024pass" && ShadowDialog.getLatestDialog() != null }
        assertEquals("Fresh2024pass", member.password)
        assertEquals(app.getString(R.string.change_password_success_message), message())

        // Signed out with the Account tab's Sign out, the member signs in again there with the new password.
        val database = ObservableDatabase(UserPreferences(app))
        val shell = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        shell.launchAccount()
        val signOut = shell.findViewById<Button>(R.id.button_sign_out)
        waitFor { signOut.visibility == View.VISIBLE }
        signOut.performClick()
        // The ?.isShown == true check treats a guest view that has not been inflated yet as not
        // shown.
        waitFor { shell.signInState == SignInState.SIGNED_OUT && shell.findViewById<View>(R.id.guest_authenticate)?.isShown == true }
        assertEquals(SignInState.SIGNED_OUT, shell.signInState)
        shell.findViewById<View>(R.id.guest_authenticate).performClick()
        val signIn = Robolectric.buildActivity(SignInActivity::class.java, shadowOf(shell).nextStartedActivity).setup().get()
        signIn.findViewById<EditText>(R.id.sign_in_email).setText(member.email)
        signIn.findViewById<EditText>(R.id.sign_in_password).setText("Fresh2024pass")
        signIn.findViewById<TextView>(R.id.sign_in_button).performClick()
        // signOut is the same view object taken before sign-out, so its being shown again means
        // the shell has gone back to the signed-in layout.
        waitFor { signIn.isFinishing && signOut.isShown }
        assertTrue(database.isSignedIn() && signOut.isShown)
        assertEquals(member.token, database.getApiUserToken())
        assertEquals("${member.firstName} ${member.lastName}", shell.findViewById<TextView>(R.id.name_value_tv).text.toString())
    }

    @Test
    fun myStyleWizardSavesTheAnswers() {
        val activity = Robolectric.buildActivity(EditMyStyleActivity::class.java).setup().get()
        // The first page's checkbox only exists once the wizard has inflated it.
        waitFor { activity.findViewById<CheckBox>(R.id.checkbox_myself) != null }
        activity.findViewById<CheckBox>(R.id.checkbox_myself).performClick()
        val next = activity.findViewById<Button>(R.id.my_style_next)
        // Advances through three pages and waits each time for Next to become enabled, because
        // tapping it while disabled would do nothing.
        for (page in 1..3) {
            waitFor { next.isEnabled }
            next.performClick()
        }
        // Waits for tv_success to exist before the next wait reads its text, so that read never
        // touches a missing view.
        waitFor { member.preferences.toString().contains("\"Myself\":true") && activity.findViewById<TextView>(R.id.tv_success) != null }
        assertTrue(member.preferences.toString(), member.preferences.toString().contains("\"Myself\":true"))
        waitFor { activity.findViewById<TextView>(R.id.tv_success).text == app.getString(R.string.label_success) }
        assertEquals(app.getString(R.string.label_success), activity.findViewById<TextView>(R.id.tv_success).text.toString())
    }

    @Test
    fun myStyleWizardKeepsItsFourPagesAfterRotation() {
        val controller = Robolectric.buildActivity(EditMyStyleActivity::class.java).setup()
        // recreate() destroys and rebuilds the activity, as a rotation does, before the pages are
        // counted.
        controller.recreate()
        assertEquals(4, controller.get().fragmentList.size)
    }

    @Test
    fun aSavedAddressEditLinkOpensThatAddress() {
        val activity = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_profile_address) as AddressFragment
        val rows = fragment.binding!!.recyclerView
        // The rows are bound only after the addresses have loaded.
        waitFor { rows.childCount > 0 }
        rows.getChildAt(0).findViewById<TextView>(R.id.textViewAddEdit).performClick()
        val edit = shadowOf(activity).nextStartedActivity
        assertEquals(EditAddressActivity::class.java.name, edit.component!!.className)
        // The edit screen gets the id of the first row's address as ADDRESS_ID.
        assertEquals(fragment.adapter.addresses[0].id!!, edit.getStringExtra("ADDRESS_ID"))
    }

    @Test
    @Config(qualifiers = "w320dp-h240dp")
    fun profileScrollsToTheAskedSectionAndItsCardsOpenTheirPages() {
        val intent = Intent(app, ProfileActivity::class.java).putExtra("EXTRA_SCROLL_TO", "EXTRA_LAUNCH_ADDRESS")
        val activity = Robolectric.buildActivity(ProfileActivity::class.java, intent).setup().get()
        // Runs a full second of looper time so that any delayed scroll has finished before scrollY
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val binding = activity.binding as ProfileBinding
        assertTrue(binding.addressLayout.top > 0)
        // A top above zero together with scrollY equal to it means the view was scrolled exactly
        // to the start of the address section.
        assertEquals(binding.addressLayout.top, binding.scrollView.scrollY)

        // The contact card shows the stored member; its e-mail link opens contact info scrolled down.
        assertEquals("${member.firstName} ${member.lastName}", activity.findViewById<TextView>(R.id.name_value_tv).text.toString())
        activity.findViewById<TextView>(R.id.tv_email_link).performClick()
        val contact = shadowOf(activity).nextStartedActivity
        assertEquals(ContactInformationActivity::class.java.name, contact.component!!.className)
        // The e-mail link asks for contact info opened scrolled down through the extra.scroll
        // extra; false is the default when the extra is missing.
        assertTrue(contact.getBooleanExtra("extra.scroll", false))

        // Saved payments opens the saved-payments web page of the app's own site.
        activity.findViewById<TextView>(R.id.tv_saved_payments_link).performClick()
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        // The host and path are compared together so that a failure shows both.
        assertEquals("127.0.0.1" to "/account/payments", page.data!!.host to page.data!!.path)
    }
}

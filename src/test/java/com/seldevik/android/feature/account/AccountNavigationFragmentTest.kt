/*
 * Drives the Account tab through NavigationActivity under Robolectric against a StubBackend
 * started fresh for each test, first as a guest and then as the stub's member. Sign-in is set up
 * by writing the member's token and SIGNED_IN state through ObservableDatabase before the activity
 * is built, so each new activity starts in that state. accountTab() launches the tab and polls the
 * view tree through cells() until the menu cells appear. The tests then check which cells are
 * present, click a cell's parent view, and read the Intent that Robolectric recorded to see which
 * screen opened.
 */
package com.seldevik.android.feature.account

import com.seldevik.android.application.LocalEnvironment
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.seldevik.android.application.navigation.NavigationActivity
import com.seldevik.android.contentprovider.user.db.ObservableDatabase
import com.seldevik.android.contentprovider.user.db.SignInState
import auth.SignInMethod
import com.seldevik.android.contentprovider.user.db.UserPreferences
import com.seldevik.android.presentation.ui.purchases.PurchasesActivity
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
import com.seldevik.android.R
import com.seldevik.android.views.TextField
import stubs.server.AccountRoutes
import stubs.server.StubBackend

/** The Account tab's menu cells come from the bundled ACCOUNT_CELLS default, guest or member; a cell opens its screen, Profile among them. */
@RunWith(RobolectricTestRunner::class)
class AccountNavigationFragmentTest {
    /**
     * Created and started in setUp and stopped in tearDown, so no stub state carries over from one
     * test to the next.
     */
    private lateinit var backend: StubBackend
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        backend = StubBackend().start()
        // Called only after start() has returned, so the backend is already running when the
        // application is set up with LocalEnvironment.
        LocalEnvironment.use(app)
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * Walks the view tree depth first and keys each TextView with the account_cell_layout id by
     * its text; the same map is passed down every recursive call, so two cells with the same text
     * keep only the one found last, and a tree with no match gives an empty map.
     */
    private fun cells(view: View, into: MutableMap<String, TextView> = LinkedHashMap()): Map<String, TextView> {
        if (view is TextView && view.id == com.seldevik.android.R.id.account_cell_layout) into[view.text.toString()] = view
        if (view is ViewGroup) for (i in 0 until view.childCount) cells(view.getChildAt(i), into)
        return into
    }

    private fun accountTab(): Pair<NavigationActivity, Map<String, TextView>> {
        // setup() runs the activity through create, start and resume before the Account tab is
        // opened on it.
        val activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        activity.launchAccount()
        var found: Map<String, TextView> = emptyMap()
        // Polls at most 200 times: each round runs the queued main-looper work, rescans the whole
        // window and stops at the first non-empty result; the 20 ms sleep gives work on other
        // threads time to finish, and if nothing appears the empty map is returned so the caller's
        // assertion fails and prints the keys.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            found = cells(activity.window.decorView)
            if (found.isNotEmpty()) break
            Thread.sleep(20)
        }
        return activity to found
    }

    @Test
    fun cellsFollowSignInAndOpenTheirScreen() {
        // No token has been written yet, so this first tab is built for a guest.
        val guestCells = accountTab().second
        // The key list is the assertion message, so a failure shows which cells were actually
        // found.
        assertTrue(guestCells.keys.toString(), "Help" in guestCells && "FAQ" in guestCells)
        assertFalse("Purchases" in guestCells)

        val member = backend.state(AccountRoutes.Members::class.java).member
        val database = ObservableDatabase(UserPreferences(app))
        // Token and sign-in state are both written before the second accountTab() call, because
        // the menu is built from the state at launch.
        database.updateApiUserToken(member.token)
        database.updateSignInState(SignInState.SIGNED_IN)
        val (activity, memberCells) = accountTab()
        assertTrue(memberCells.keys.toString(), "Purchases" in memberCells && "Change Password" in memberCells)
        assertEquals("${member.firstName} ${member.lastName}", activity.findViewById<TextView>(com.seldevik.android.R.id.name_value_tv).text.toString())

        (memberCells.getValue("Purchases").parent as View).performClick()
        // nextStartedActivity removes the recorded Intent as it reads it, so each Intent can be
        // checked only once.
        assertEquals(PurchasesActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun googleMemberGetsNoChangePasswordCell() {
        val database = ObservableDatabase(UserPreferences(app))
        database.updateApiUserToken(backend.state(AccountRoutes.Members::class.java).member.token)
        database.updateSignInState(SignInState.SIGNED_IN)
        // Only the sign-in method differs from the first test's member setup, so Google sign-in
        // alone is what removes the Change Password cell.
        database.updateSignInMethod(SignInMethod.GOOGLE)
        val cells = accountTab().second
        assertTrue(cells.keys.toString(), "Purchases" in cells && "Change Password" !in cells)
    }

    @Test
    fun memberOpensProfileFromTheMenuAndSeesTheNewPhoneAfterAnEdit() {
        val member = backend.state(AccountRoutes.Members::class.java).member
        val database = ObservableDatabase(UserPreferences(app))
        database.updateApiUserToken(member.token)
        database.updateSignInState(SignInState.SIGNED_IN)
        val (tab, cells) = accountTab()
        (cells.getValue("Profile").parent as View).performClick()
        val opened = shadowOf(tab).nextStartedActivity
        assertEquals(ProfileActivity::class.java.name, opened.component!!.className)

        // Building ProfileActivity from the recorded Intent keeps any extras the menu put on it.
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, opened).setup()
        // A lambda rather than a stored string, so every call reads what the view shows at that
        // moment.
        val phone = { profile.get().findViewById<TextView>(R.id.tv_phone_value).text.toString() }
        // The stored phone is shown as a formatted ten-digit number: area code in brackets, then
        // the prefix and line number split by a hyphen.
        assertEquals("(512) 555-0147", phone())
        profile.get().findViewById<TextView>(R.id.tv_link).performClick()
        val contact = Robolectric.buildActivity(ContactInformationActivity::class.java, shadowOf(profile.get()).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Mobile", contact.findViewById<TextField>(R.id.text_field_phone).binding.textViewLabel.text.toString())
        contact.findViewById<TextField>(R.id.text_field_phone).setText("6175550143")
        contact.findViewById<Button>(R.id.button_save).performClick()
        // Checks for the info_updated dialog before each idle and gives up quietly after 200
        // rounds, so a save that never finishes shows up as a failure of the cellPhone assertion
        // below.
        for (i in 0 until 200) {
            if (ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text == app.getString(R.string.info_updated)) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // The server record keeps the digits exactly as typed, with no formatting.
        assertEquals("6175550143", member.cellPhone)

        // Pausing and resuming makes Profile read the member again, so 6175550143 is now shown as
        // (617) 555-0143.
        profile.pause().resume()
        assertEquals("(617) 555-0143", phone())
    }
}

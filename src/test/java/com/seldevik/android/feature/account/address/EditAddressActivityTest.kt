/*
 * Tests EditAddressActivity under Robolectric against the stub backend's member, whose token is
 * written to ObservableDatabase before the screen opens. Creating an address goes from a typed
 * query, to place predictions, to a picked suggestion that fills street, city, state and ZIP, and
 * then a save that the stub validates and stores. Editing and deleting start from pick(), which
 * selects a saved address by name in the screen's spinner. waitFor and message() are used to wait
 * until the server-side address list or a result dialog shows the outcome, since that work runs
 * off the main thread.
 */
package com.seldevik.android.feature.account.address

import com.seldevik.android.application.LocalEnvironment
import android.app.Application
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.layout.binding.ActivityEditAddressBinding
import com.seldevik.android.R
import com.seldevik.android.contentprovider.user.db.ObservableDatabase
import com.seldevik.android.contentprovider.user.db.SignInState
import com.seldevik.android.contentprovider.user.db.UserPreferences
import org.junit.After
import org.junit.Assert.assertEquals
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

/** A new address: a Places suggestion fills street, city, state and ZIP; save validates it and creates it on the server. A saved one is picked, edited and deleted. */
@RunWith(RobolectricTestRunner::class)
class EditAddressActivityTest {
    private lateinit var backend: StubBackend
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        backend = StubBackend().start()
        LocalEnvironment.use(app)
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * Same polling as elsewhere: check, then 50 ms of looper time plus 20 ms of real sleep, for up
     * to 200 rounds, returning silently on timeout.
     */
    private fun waitFor(condition: () -> Boolean) {
        for (i in 0 until 200) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    @Test
    fun suggestionFillsTheFormAndSaveCreatesTheAddress() {
        val member = backend.state(AccountRoutes.Members::class.java).member
        val database = ObservableDatabase(UserPreferences(app))
        database.updateApiUserToken(member.token)
        database.updateSignInState(SignInState.SIGNED_IN)
        // Captured before the screen opens, so the check after the save can tell that exactly one
        // address was added.
        val before = member.addresses.size

        val activity = Robolectric.buildActivity(EditAddressActivity::class.java).setup().get()
        val binding = activity.binding<ActivityEditAddressBinding>()
        // Waits until the addresses request has been made and the saved-address spinner holds more
        // than one entry.
        waitFor { backend.lastRequest("v3/addresses") != null && activity.mySavedAdapter.count > 1 }

        binding.addressSuggestions.setText("42 Map")
        waitFor { activity.placePredictions != null }
        // The query matches two predictions, and the click below uses position 1, the second of
        // them.
        assertEquals(2, activity.placePredictions!!.size) // 42 Maple Drive, 42 Maplewood Lane
        // Calls the listener directly with null views, as a tap on the suggestion at position 1
        // would.
        binding.addressSuggestions.onItemClickListener.onItemClick(null, null, 1, 1)
        // The form is treated as filled once the ZIP field is no longer empty.
        waitFor { activity.readZip().isNotEmpty() }
        assertEquals("42 Maplewood Lane", activity.readLine1())
        assertEquals("Springfield", activity.readCity())
        assertEquals("IL", activity.readState())
        assertEquals("62704", activity.readZip())

        binding.nameLayout.setText("Cabin")
        binding.firstNameLayout.setText("Ada")
        binding.lastNameLayout.setText("Lane")
        binding.phoneLayout.setText("2175550123")
        binding.saveButtonBinding.contentView.performClick()
        waitFor { member.addresses.size > before }
        // A save must pass through the validate endpoint before the address is created.
        assertTrue(backend.lastRequest("v3/addresses/validate") != null)
        assertEquals(before + 1, member.addresses.size)
        // The new address is the last one in the stub member's list.
        assertEquals("Springfield", member.addresses.last().get("City").asString)
    }

    /**
     * Returns null when no dialog is showing, so it can be compared with a string before the
     * dialog appears.
     */
    private fun message() = ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** Opens the edit screen as the Profile's address card does and picks the saved address named [name]. */
    private fun pick(name: String): EditAddressActivity {
        // Both waits are needed: selection works only after the spinner has loaded, and the form
        // fills only after the selection has been handled.
        val activity = Robolectric.buildActivity(EditAddressActivity::class.java).setup().get()
        waitFor { activity.mySavedAdapter.count > 1 }
        // getPosition looks up the adapter entry whose value equals name; the name must already be
        // in the list.
        activity.binding<ActivityEditAddressBinding>().mySavedSpinner.setSelection(activity.mySavedAdapter.getPosition(name))
        waitFor { activity.readAddressName() == name }
        return activity
    }

    @Test
    fun aPickedSavedAddressIsEditedThenDeleted() {
        val member = backend.state(AccountRoutes.Members::class.java).member
        // Only the token is written here, with no sign-in state.
        ObservableDatabase(UserPreferences(app)).updateApiUserToken(member.token)
        val work = member.addresses.first { it.get("AddressName").asString == "Work" }

        val edit = pick("Work")
        assertEquals("250 Market Street" to "San Francisco", edit.readLine1() to edit.readCity())
        val binding = edit.binding<ActivityEditAddressBinding>()
        binding.nameLayout.setText("Office")
        binding.saveButtonBinding.contentView.performClick()
        waitFor { message() == app.getString(R.string.address_updated) }
        // The Id stays the same, so the rename updated the existing record instead of adding a new
        // one.
        assertEquals(work.get("Id").asString, member.addresses.first { it.get("AddressName").asString == "Office" }.get("Id").asString)
        // The positive button on the success dialog closes the edit screen.
        ShadowDialog.getLatestDialog().findViewById<Button>(android.R.id.button1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(edit.isFinishing)

        val delete = pick("Office")
        delete.binding<ActivityEditAddressBinding>().deleteView.performClick()
        waitFor { message() == app.getString(R.string.address_deleted) }
        // Only Home is left, so the delete removed exactly the renamed address.
        assertEquals(listOf("Home"), member.addresses.map { it.get("AddressName").asString })
    }
}

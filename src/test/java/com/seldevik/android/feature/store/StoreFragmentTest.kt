/*
 * Drives the Store tab of NavigationActivity under Robolectric, with a StubBackend that is started
 * for each test instance and stopped after each test. Each test builds the activity and finds its
 * single StoreFragment. It then starts a search, either by current location or by typed text, and
 * polls the main looper until the stores adapter fills or a dialog shows. The later tests use
 * storesNear62702 and tapStore to open a store's details sheet. They then check how back presses,
 * or hiding the details, move the list sheet, the details sheet and the activity's current
 * destination.
 */
package com.seldevik.android.feature.store

import com.seldevik.android.application.LocalEnvironment
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.rewards3.Destination
import com.seldevik.android.application.navigation.NavigationActivity
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import stubs.server.StubBackend

/** The Store tab: "use my location" or a typed place (the geocoder stand-in) lists the nearest stores from the stub. */
@RunWith(RobolectricTestRunner::class)
class StoreFragmentTest {
    /**
     * JUnit creates a new test instance for every test method, so each test gets its own running
     * backend, which stop() releases afterwards.
     */
    private val backend = StubBackend().start()

    @After fun stop() = backend.stop()

    @Test
    fun useMyLocationListsTheNearestStores() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        LocalEnvironment.use(app)
        // commit() writes synchronously, so the latitude 39.80 and longitude -89.64 are stored as
        // strings before the activity is built.
        app.getSharedPreferences(FusedLocationProviderClient.PREFS, 0).edit()
            .putString("latitude", "39.80").putString("longitude", "-89.64").commit()
        // Marks both location permissions as granted in the Robolectric shadow, so the app's
        // permission checks report them granted.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        // EXTRA_NAVIGATE_TO opens the activity straight on the Store destination rather than on
        // its default tab.
        val intent = Intent(app, NavigationActivity::class.java).putExtra("EXTRA_NAVIGATE_TO", Destination.STORE)
        // setup() runs the activity through create, start, resume and making it visible, so the
        // fragment and its binding exist afterwards.
        val activity = Robolectric.buildActivity(NavigationActivity::class.java, intent).setup().get()
        // single() fails the test if the fragment manager holds no StoreFragment or more than one.
        val store = activity.supportFragmentManager.fragments.filterIsInstance<StoreFragment>().single()

        store.binding!!.useCurrentLocationIcon.performClick()
        // Polls up to 200 times, and each round runs the main looper's pending work, checks the
        // adapter and sleeps 25 ms. The backend's reply therefore has about 5 seconds (200 × 25
        // ms) to arrive from its own thread.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (store.storesAdapter.items.isNotEmpty()) {
                assertEquals(listOf("1001", "1002", "1003"), store.storesAdapter.items.map { it.number })
                return
            }
            Thread.sleep(25)
        }
        // Reached only when all 200 rounds pass with the adapter still empty.
        throw AssertionError("no stores listed")
    }

    @Test
    fun aCitySearchListsTheStoresNearItAndAnUnknownPlaceFindsNone() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        LocalEnvironment.use(app)
        val intent = Intent(app, NavigationActivity::class.java).putExtra("EXTRA_NAVIGATE_TO", Destination.STORE)
        val activity = Robolectric.buildActivity(NavigationActivity::class.java, intent).setup().get()
        val store = activity.supportFragmentManager.fragments.filterIsInstance<StoreFragment>().single()
        val bar = store.binding!!.searchView.binding.searchBar
        // Types text and presses search, then waits with the same 200 × 25 ms budget until done()
        // holds, failing with the searched text if it never does.
        fun search(text: String, done: () -> Boolean) {
            bar.setText(text)
            // IME_ACTION_SEARCH imitates the keyboard's search key, the same action a user's Enter
            // would send.
            bar.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
            for (i in 0 until 200) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(25) }
            throw AssertionError("no answer to $text")
        }

        search("Decatur, IL") { store.storesAdapter.items.isNotEmpty() }
        assertEquals(listOf("1003", "1001", "1002"), store.storesAdapter.items.map { it.number }) // nearest first
        // Done is judged by the dialog rather than the list, because the list still holds the
        // Decatur results and is already non-empty.
        search("Atlantis") { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        // alertTitle is the appcompat id of an alert dialog's title view.
        assertEquals("No Stores Found", dialog.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle).text.toString())
    }

    /** The Store tab, opened from the Rewards tab, with the stores near "62702" listed. */
    private fun storesNear62702(): Pair<NavigationActivity, StoreFragment> {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        LocalEnvironment.use(app)
        val activity = Robolectric.buildActivity(NavigationActivity::class.java, Intent(app, NavigationActivity::class.java)).setup().get()
        // No navigation extra is given here, so the activity opens on its default tab and the
        // Store tab is reached by a bottom-navigation click; the back test later expects to return
        // to REWARDS.
        activity.findViewById<android.view.View>(com.seldevik.android.R.id.bottom_nav_store).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val store = activity.supportFragmentManager.fragments.filterIsInstance<StoreFragment>().single()
        val bar = store.binding!!.searchView.binding.searchBar
        bar.setText("62702")
        bar.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        // Unlike the loops above, running out of rounds does not fail here; tapStore then fails at
        // its view-holder lookup instead.
        for (i in 0 until 200) { shadowOf(Looper.getMainLooper()).idle(); if (store.storesAdapter.items.isNotEmpty()) break; Thread.sleep(25) }
        return activity to store
    }

    /**
     * Taps the row at position in the stores list and requires the details sheet to end fully
     * expanded.
     */
    private fun tapStore(store: StoreFragment, position: Int) {
        // The bottom sheet's subtitleView holds the stores RecyclerView, so the cast gives access
        // to its rows.
        val list = store.binding!!.storesBottomSheet.subtitleView as androidx.recyclerview.widget.RecyclerView
        // RecyclerView creates view holders only during measure and layout. Without these two
        // calls, findViewHolderForAdapterPosition returns null and the !! throws.
        list.measure(480, 800)
        list.layout(0, 0, 480, 800)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle() // the sheets settle
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, store.storeDetailsBehavior.state)
    }

    @Test
    fun backClosesTheStoreDetailsBeforeItLeavesTheTab() {
        val (activity, store) = storesNear62702()
        tapStore(store, 0)

        // Back closes the details and shows the list again, on the Store tab; the next back leaves the tab.
        activity.onBackPressed()
        // Runs the sheet state changes posted by the back press before the states are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, store.storeDetailsBehavior.state)
        // With the details hidden, the list sheet is back at full expansion under the default
        // screen configuration.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, store.sheetBehavior.state)
        assertEquals(Destination.STORE, activity.currentDestination)
        // The second back press is no longer taken by the details sheet, so it changes the
        // destination.
        activity.onBackPressed()
        assertEquals(Destination.REWARDS, activity.currentDestination)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone's screen: the search opens the stores sheet half way
    fun closingTheDetailsReopensTheListHalfWay() {
        val (activity, store) = storesNear62702()
        // On this phone-sized configuration, the search alone leaves the list sheet at half
        // height, before any store is tapped.
        assertEquals(BottomSheetBehavior.STATE_HALF_EXPANDED, store.sheetBehavior.state)
        tapStore(store, 0)
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(BottomSheetBehavior.STATE_HALF_EXPANDED, store.sheetBehavior.state)

        // The details swiped down away (the sheet ends hidden) reopen the list half way too.
        tapStore(store, 1)
        // Setting the state directly gives the end state of a swipe-down without sending any touch
        // events.
        store.storeDetailsBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        shadowOf(Looper.getMainLooper()).idle()
        // The list comes back at half height here as well, the same as after a back press.
        assertEquals(BottomSheetBehavior.STATE_HALF_EXPANDED, store.sheetBehavior.state)
    }
}

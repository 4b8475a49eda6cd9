package com.seldevik.android.feature.store

import com.seldevik.android.application.LocalEnvironment
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.rewards3.Destination
import com.seldevik.android.application.navigation.NavigationActivity
import com.google.android.gms.location.FusedLocationProviderClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubBackend

/** The Store tab: "use my location" or a typed place (the geocoder stand-in) lists the nearest stores from the stub. */
@RunWith(RobolectricTestRunner::class)
class StoreFragmentTest {
    private val backend = StubBackend().start()

    @After fun stop() = backend.stop()

    @Test
    fun useMyLocationListsTheNearestStores() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        LocalEnvironment.use(app)
        app.getSharedPreferences(FusedLocationProviderClient.PREFS, 0).edit()
            .putString("latitude", "39.80").putString("longitude", "-89.64").commit()
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        val intent = Intent(app, NavigationActivity::class.java).putExtra("EXTRA_NAVIGATE_TO", Destination.STORE)
        val activity = Robolectric.buildActivity(NavigationActivity::class.java, intent).setup().get()
        val store = activity.supportFragmentManager.fragments.filterIsInstance<StoreFragment>().single()

        store.binding!!.useCurrentLocationIcon.performClick()
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (store.storesAdapter.items.isNotEmpty()) {
                assertEquals(listOf("1001", "1002", "1003"), store.storesAdapter.items.map { it.number })
                return
            }
            Thread.sleep(25)
        }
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
        fun search(text: String, done: () -> Boolean) {
            bar.setText(text)
            bar.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
            for (i in 0 until 200) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(25) }
            throw AssertionError("no answer to $text")
        }

        search("Decatur, IL") { store.storesAdapter.items.isNotEmpty() }
        assertEquals(listOf("1003", "1001", "1002"), store.storesAdapter.items.map { it.number }) // nearest first
        search("Atlantis") { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        assertEquals("No Stores Found", dialog.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle).text.toString())
    }
}

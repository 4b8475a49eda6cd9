/*
 * Drives the store screen end to end inside the navigation shell against a local StubBackend: it
 * seeds a last location, loads nearby stores, opens one store's details and checks their text,
 * their call and map intents and saving the store as my store. The fragment, its view model and
 * the app's preferences carry state from step to step, so the order matters. Stores must have
 * arrived before findStore can look one up, and the store must be saved before the second activity
 * reads it back.
 */
package app.store

import com.seldevik.android.application.LocalEnvironment
import android.Manifest
import android.content.Intent
import android.content.ComponentName
import android.content.IntentFilter
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.rewards3.Destination
import com.google.android.gms.location.FusedLocationProviderClient
import com.seldevik.android.application.navigation.NavigationActivity
import com.seldevik.android.feature.store.StoreFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubBackend

/** Store details from a row of the list: address, hours, call (tel:), directions (geo:), links, set my store. */
@RunWith(RobolectricTestRunner::class)
class StoreDetailsFragmentTest {
    private val backend = StubBackend().start()

    @After fun stop() = backend.stop()

    @Test
    fun detailsShowTheStoreAndCallDirectAndSetIt() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        LocalEnvironment.use(app)
        // Seeds the last known location that the location client reads from these preferences, so
        // tapping the location icon searches around these coordinates.
        app.getSharedPreferences(FusedLocationProviderClient.PREFS, 0).edit()
            .putString("latitude", "39.80").putString("longitude", "-89.64").commit()
        // Granted up front so that both the location lookup and the direct ACTION_CALL are
        // allowed.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE)
        // A dialer and a maps app that take tel: and geo: links.
        for ((action, scheme) in listOf(Intent.ACTION_CALL to "tel", Intent.ACTION_VIEW to "geo")) {
            // One registered activity per scheme, each with a DEFAULT-category filter, lets the
            // package manager resolve both the tel: call and the geo: view intent.
            val component = ComponentName("apps", scheme)
            shadowOf(app.packageManager).addActivityIfNotPresent(component)
            shadowOf(app.packageManager).addIntentFilterForActivity(component,
                IntentFilter(action).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme(scheme) })
        }
        val intent = Intent(app, NavigationActivity::class.java).putExtra("EXTRA_NAVIGATE_TO", Destination.STORE)
        val activity = Robolectric.buildActivity(NavigationActivity::class.java, intent).setup().get()
        val store = activity.supportFragmentManager.fragments.filterIsInstance<StoreFragment>().single()
        store.binding!!.useCurrentLocationIcon.performClick()
        // Polls for up to 200 passes of 25 ms, about 5 seconds, idling the main looper so that
        // posted results land; once stores are present, the remaining passes do nothing.
        repeat(200) { if (store.viewModel.stores.isEmpty()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) } }

        // Opening the details needs the loaded list, because the store is looked up in it by
        // number.
        store.showStoreDetails(store.viewModel.findStore("1002")!!)
        shadowOf(Looper.getMainLooper()).idle()
        val details = store.childFragmentManager.fragments.filterIsInstance<StoreDetailsFragment>().single()
        val b = details.binding!!
        assertEquals("2500 N Grand Ave", b.address.text.toString())
        assertEquals("(217) 555-0102", b.phoneNumber.text.toString())
        assertEquals(5, b.storeLinks.adapter!!.itemCount)

        b.phoneNumber.performClick()
        val call = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals("tel:(217) 555-0102", call.data.toString())
        b.address.performClick()
        // The map intent carries the address as a geo:0,0 query, with each space encoded as %20.
        assertTrue(shadowOf(activity).nextStartedActivity.data.toString().startsWith("geo:0,0?q=2500%20N%20Grand%20Ave"))

        b.setStoreCheckBox.performClick()
        assertEquals("1002", store.viewModel.preferencesManager.preferences.getString("STORE_NUMBER", null))

        // Stores near by asked for again with the details open: the chosen store's details take the place of the ones shown.
        store.binding!!.useCurrentLocationIcon.performClick()
        // Waits again, for up to about 5 seconds, until the first details fragment has been
        // removed, so the lookup below finds its replacement.
        repeat(200) { if (details.isAdded) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) } }
        assertEquals("2500 N Grand Ave", store.childFragmentManager.fragments.filterIsInstance<StoreDetailsFragment>().single().binding!!.address.text.toString())

        // A new start of the shell reads the chosen store back.
        val again = Robolectric.buildActivity(NavigationActivity::class.java, intent).setup().get()
        // Reusing the intent opens the new shell on the store screen, where exactly one
        // StoreFragment is expected.
        assertEquals("1002", again.supportFragmentManager.fragments.filterIsInstance<StoreFragment>().single().viewModel.selectedStoreNumber)
    }
}

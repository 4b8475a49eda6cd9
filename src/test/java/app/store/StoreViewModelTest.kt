/*
 * Exercises StoreViewModel through a real Retrofit StoreService pointed at a local StubBackend. It
 * covers stores found by coordinates, by the last location and by a geocoded address, and it
 * covers saving or clearing my store in preferences. Each test builds its view model with
 * viewModel() and reads results through awaitStores, which polls the view model's LiveData while
 * idling the main looper. The backend records requests, so tests also check the query parameters
 * sent and, when a geocode fails, that no request was made at all.
 */
package app.store

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.base.SharedPreferencesManager
import app.remoteconfig.DateUtils
import app.remoteconfig.ListenerHolder
import com.google.android.gms.location.FusedLocationProviderClient
import com.seldevik.android.network.response.stores.NearbyStoresResponse
import com.seldevik.android.service.StoreService
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.StubBackend

/** Store locator view model against the stub backend: nearby stores, search by ZIP, my store. */
@RunWith(RobolectricTestRunner::class)
class StoreViewModelTest {
    private val backend = StubBackend().start()
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("test_prefs", 0)

    @After fun stop() = backend.stop()

    /**
     * Each call gives a new view model over the same preferences file, which is how the restart
     * case below sees the saved state.
     */
    private fun viewModel(): StoreViewModel {
        val retrofit = Retrofit.Builder().baseUrl(backend.url()).addConverterFactory(GsonConverterFactory.create()).build()
        return StoreViewModel(retrofit.create(StoreService::class.java), DateUtils(), SharedPreferencesManager(prefs))
    }

    /**
     * Results are posted to the main looper, so each pass idles it first; the loop gives up after
     * 200 passes of 25 ms, about 5 seconds. fail is a void Java method, so the trailing throw is
     * what satisfies the non-null return type.
     */
    private fun awaitStores(vm: StoreViewModel): NearbyStoresResponse {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            vm.storesResponseLiveData.value?.data?.let { return it }
            Thread.sleep(25)
        }
        fail("no stores arrived"); throw AssertionError()
    }

    @Test
    fun nearbyStoresComeNearestFirstWithinTheRadius() {
        val vm = viewModel()
        vm.loadNearbyStores("39.80", "-89.64")
        val stores = awaitStores(vm).stores
        assertEquals(listOf("1001", "1002", "1003"), stores.map { it.number })
        assertTrue(stores.zipWithNext().all { it.first.milesAway <= it.second.milesAway })
        val request = backend.lastRequest("store/v1/storesByCoordinates")!!
        // The view model adds a fixed web store id and a radius of 100 to each coordinates
        // request.
        assertEquals("20000", request.query("webStoreId"))
        assertEquals("100", request.query("radius"))
    }

    @Test
    fun myLocationListsTheStoresNearTheLastLocation() {
        app.getSharedPreferences(FusedLocationProviderClient.PREFS, 0).edit()
            .putString("latitude", "37.78").putString("longitude", "-122.40").commit()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val vm = viewModel()
        // As the Store tab does with the last location (StoreFragmentAction 0).
        ListenerHolder().fetchLastLocation(activity) { vm.loadNearbyStores(it.latitude.toString(), it.longitude.toString()) }
        // These stores come from the seeded coordinates, which fetchLastLocation handed to the
        // callback.
        assertEquals(listOf("2001"), awaitStores(vm).stores.map { it.number })
        assertEquals("37.78", backend.lastRequest("store/v1/storesByCoordinates")!!.query("latitude"))
    }

    @Test
    fun zipSearchGeocodesThenListsTheStoresNearIt() {
        val vm = viewModel()
        // The ZIP is first turned into coordinates by the geocoder, and then the stores near those
        // coordinates are loaded.
        runBlocking { vm.searchStoresByAddress(app, "94105") }
        assertEquals(listOf("2001"), awaitStores(vm).stores.map { it.number })
    }

    @Test
    fun anAddressTheGeocoderDoesNotKnowPostsAnErrorAndNoStores() {
        val vm = viewModel()
        runBlocking { vm.searchStoresByAddress(app, "nowhere 00000") }
        shadowOf(Looper.getMainLooper()).idle()
        // An unknown address ends as a NoSuchElementException error, and no coordinates request
        // reaches the backend because the search stops before it.
        assertTrue(vm.storesResponseLiveData.value?.error is NoSuchElementException)
        assertEquals(null, backend.lastRequest("store/v1/storesByCoordinates"))
    }

    @Test
    fun setMyStoreIsKeptAndSentToTheShopPage() {
        val vm = viewModel()
        vm.loadNearbyStores("39.80", "-89.64")
        val store = awaitStores(vm).stores[1]
        // Narrows the view model's list to the one store before saving it.
        vm.stores = listOf(store)
        vm.saveSelectedStore(store, true)
        assertEquals("1002", prefs.getString("STORE_NUMBER", null))
        assertEquals(store.latitude, prefs.getString("STORE_LATITUDE", null))
        assertEquals("1002", JSONObject(prefs.getString("STORE_INFO", null)!!).getString("storeNumber"))
        // A new view model (as after a restart) finds the store selected.
        assertEquals("1002", viewModel().selectedStoreNumber)
        // Saving with false clears the number but still writes STORE_INFO, now with an empty
        // storeNumber.
        vm.saveSelectedStore(store, false)
        assertEquals(null, prefs.getString("STORE_NUMBER", null))
        assertEquals("", JSONObject(prefs.getString("STORE_INFO", null)!!).getString("storeNumber"))
    }
}

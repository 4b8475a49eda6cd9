/*
 * Holds the nearby store list and the chosen store, keeps the choice in shared preferences and
 * republishes the display rows whenever it changes. loadNearbyStores signals loading and starts a
 * lookup on the IO dispatcher. publishStoreInfos turns the stores into StoreInfo rows flagged by
 * the selected number. saveSelectedStore saves or clears the choice and then republishes. The
 * getNearbyStores extension adapts a continuation-passing service call into a suspend function.
 */
package app.store

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.seldevik.android.network.ResponseLiveData
import com.seldevik.android.network.response.stores.NearbyStoresResponse
import com.seldevik.android.network.response.stores.StoreResponse
import com.seldevik.android.service.StoreService
import app.base.SharedPreferencesManager
import app.remoteconfig.DateUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class StoreViewModel(
    val storeService: StoreService,
    private val dateUtils: DateUtils,
    val preferencesManager: SharedPreferencesManager
) : ViewModel() {

    var stores = listOf<StoreResponse>()
    /**
     * Starts from the saved STORE_NUMBER, which is null when nothing was stored, so rows are
     * flagged correctly before any save.
     */
    var selectedStoreNumber = preferencesManager.preferences.getString("STORE_NUMBER", null)

    val storeInfoLiveData = MutableLiveData<ArrayList<StoreInfo>>()
    val storesResponseLiveData = ResponseLiveData<NearbyStoresResponse>()
    val storeNumberLiveData = MutableLiveData<Boolean>()
    var selectedStore: StoreResponse? = null

    fun loadNearbyStores(latitude: String, longitude: String) {
        storesResponseLiveData.postLoading()
        CoroutineScope(Dispatchers.IO).launch {
            lookupStoresByCoords(latitude, longitude)
        }
    }

    fun publishStoreInfos(stores: List<StoreResponse>) {
        // Uses setValue, so this must run on the main thread. A store is flagged when its number
        // equals selectedStoreNumber, so with no selection every row is unflagged.
        val myLocation = dateUtils.now()
        val storeInfos = ArrayList<StoreInfo>(
            stores.map {
                it.toStoreInfo(myLocation, it.number == selectedStoreNumber)
            }
        )
        storeInfoLiveData.value = storeInfos
    }


    fun saveSelectedStore(store: StoreResponse, isSelected: Boolean) {
        val storesObject = store.toJsonObject(!isSelected).toString()
        val infoEditor = preferencesManager.preferences.edit()
        infoEditor.putString("STORE_INFO", storesObject)
        infoEditor.apply()
        preferencesManager.valueFlow.value = storesObject

        val preferences = preferencesManager.preferences

        if (isSelected) {
            selectedStoreNumber = store.number
            val locationEditor = preferences.edit()
            locationEditor.putString("STORE_LATITUDE", store.latitude).putString("STORE_LONGITUDE", store.longitude)
            locationEditor.apply()
        } else {
            selectedStoreNumber = null
        }
        // Runs after selectedStoreNumber changes, so the refreshed rows flag the new store, or
        // none after deselection.
        publishStoreInfos(stores)

        val editor = preferences.edit()
        editor.putString("STORE_NUMBER", selectedStoreNumber)
        editor.apply()
    }

    fun findStore(storeNumber: String): StoreResponse? {
        // Scans the list in order and returns the first store with a matching number, or null if
        // none matches.
        stores.forEach {
            if (it.number == storeNumber) return it
        }
        return null
    }
}

/** The stores near the coordinates, with the service's default web store id and radius. */
suspend fun StoreService.getNearbyStores(latitude: String, longitude: String): NearbyStoresResponse =
    suspendCoroutineUninterceptedOrReturn { StoreService.getStoresFromLatLongWithDefaults(this, latitude, longitude, it) }

/*
 * Geocodes a free-text address to one place, fetches stores near its coordinates and posts the
 * response, or any exception, to storesResponseLiveData.
 */
package app.store

import android.content.Context
import android.location.Geocoder

suspend fun StoreViewModel.searchStoresByAddress(
    context: Context,
    address: String,
) {
    try {
        val geocoder = Geocoder(context)
        val results = geocoder.getFromLocationName(address, 1)
        if (results != null) {
            // An empty result list throws here, and the exception is posted as an error.
            val first = results.first()
            val response =
                storeService.getNearbyStores(first.latitude.toString(), first.longitude.toString())
            storesResponseLiveData.postResponse(response)
        }
    } catch (e: Exception) {
        storesResponseLiveData.postError(e)
    }
}

/*
 * Fetches stores near the given coordinate strings and posts the response, or any thrown
 * exception, to storesResponseLiveData.
 */
package app.store

internal suspend fun StoreViewModel.lookupStoresByCoords(
    latitude: String,
    longitude: String,
) {
    try {
        val response = storeService.getNearbyStores(latitude, longitude)
        storesResponseLiveData.postResponse(response)
    } catch (e: Exception) {
        storesResponseLiveData.postError(e)
    }
}

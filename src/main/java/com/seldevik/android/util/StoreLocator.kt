package com.seldevik.android.util

import android.app.Activity
import android.content.Context
import android.location.Geocoder
import android.location.Location
import app.store.getNearbyStores
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationServices
import com.seldevik.android.network.response.stores.NearbyStoresResponse
import com.seldevik.android.service.StoreService
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.runBlocking

/**
 * The map store picker's stores and location: the stores near coordinates or near a ZIP code (placed
 * by the device's geocoder, as the Store tab's search does), one store by number through [storeApi],
 * and the device's last known location. Answers come on the main thread.
 */
class StoreLocator(@JvmField val storeApi: StoreService) {
    /** The client of the last location asked for. */
    @JvmField var locationClient: FusedLocationProviderClient? = null

    /** The callback of location updates; this locator only reads the last location, so it asks for none. */
    @JvmField var locationCallback: LocationCallback? = null

    fun getNearbyStores(latitude: Double, longitude: Double): Observable<NearbyStoresResponse> =
        Observable.fromCallable { runBlocking { storeApi.getNearbyStores(latitude.toString(), longitude.toString()) } }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /** An unknown ZIP code ends in an error (no place found). */
    fun getStoresByZip(zipCode: String, context: Context): Observable<NearbyStoresResponse> =
        Observable.fromCallable { Geocoder(context).getFromLocationName(zipCode, 1)!!.first() }
            .subscribeOn(Schedulers.io()).flatMap { getNearbyStores(it.latitude, it.longitude) }

    /** Empty when the device knows no location yet. */
    fun getLastLocation(activity: Activity): Maybe<Location> {
        val client = LocationServices.getFusedLocationProviderClient(activity).also { locationClient = it }
        return Maybe.create { emitter ->
            client.lastLocation.addOnCompleteListener { task -> if (!task.isSuccessful) emitter.onError(task.exception ?: IllegalStateException("Last location unavailable")) else task.result?.let { emitter.onSuccess(it) } ?: emitter.onComplete() }
        }
    }
}

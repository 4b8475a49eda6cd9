/*
 * Retrofit API for store lookups: a suspending search by coordinates, a static helper that fills
 * in its fixed arguments, and an Observable call for a single store.
 */
package com.seldevik.android.service;

import kotlin.coroutines.Continuation;

import com.seldevik.android.network.response.stores.NearbyStoresResponse;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface StoreService {
    // Queries with the default web store id and search radius.
    static Object getStoresFromLatLongWithDefaults(StoreService service, String latitude, String longitude, Continuation<? super NearbyStoresResponse> continuation) {
        // Example: getStoresFromLatLongWithDefaults(s, "41.9", "-87.6", c) sends webStoreId=20000
        // and radius=100 with the given coordinates.
        return service.getStoresFromLatLong(latitude, longitude, 20000, 100, continuation);
    }

    /**
     * Coordinates are taken as strings and sent in the query unchanged, with no numeric check.
     */
    @Headers(value = {"Content-type:application/json"})
    @GET("store/v1/storesByCoordinates")
    Object getStoresFromLatLong(@Query(value = "latitude") String latitude, @Query(value = "longitude") String longitude, @Query(value = "webStoreId") int webStoreId, @Query(value = "radius") int radius, Continuation<? super NearbyStoresResponse> continuation);

    /** One store by its number. */
    @GET("store/v1/stores/{storeNumber}")
    io.reactivex.Observable<com.seldevik.android.network.response.stores.StoreResponse> getStoreInfo(@retrofit2.http.Header("Content-type") String contentType, @retrofit2.http.Path("storeNumber") String storeNumber);
}

/*
 * Retrofit API with one suspending call that sends a search term as the query parameter to
 * v6/search/url and returns a SearchUrlRepsonse.
 */
package com.seldevik.android.service;

import kotlin.coroutines.Continuation;

import com.seldevik.android.network.response.SearchUrlRepsonse;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface ShopService {
    @Headers(value = {"Content-type:application/json"})
    @GET("v6/search/url")
    Object fetchShopSearchUrl(@Query(value = "query") String query, Continuation<? super SearchUrlRepsonse> continuation);
}

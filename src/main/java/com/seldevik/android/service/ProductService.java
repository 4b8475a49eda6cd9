/*
 * Retrofit API for catalog lookups. Both methods call GET v6/catalog, one with a productId query
 * and one with upc, and return a Call that the caller must execute or enqueue.
 */
package com.seldevik.android.service;

import com.seldevik.android.network.response.ProductBaseResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface ProductService {
    @Headers(value = {"Content-type:application/json"})
    @GET("v6/catalog")
    Call<ProductBaseResponse> getProductFromProductId(@Query(value = "productId") String productId);

    @Headers(value = {"Content-type:application/json"})
    @GET("v6/catalog")
    Call<ProductBaseResponse> getProductFromUpc(@Query(value = "upc") String upc);
}

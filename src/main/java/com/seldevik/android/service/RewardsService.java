/*
 * Retrofit API for rewards accounts and offers. createAccount and fetchAppDeals use the suspending
 * form, taking a Continuation and returning Object, while getCRMOffers returns an RxJava
 * Observable. Both deal calls pass the user token in the api-user-token header.
 */
package com.seldevik.android.service;

import kotlin.coroutines.Continuation;

import com.seldevik.android.data.model.AppDealsResponse;
import com.seldevik.android.data.source.network.CreateAccountRequest;
import com.seldevik.android.network.response.AuthCompletionResponse;
import com.seldevik.android.network.response.CRMOffersResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface RewardsService {
    /**
     * The request object is serialized as the JSON body, and no user token header is sent on this
     * call.
     */
    @Headers(value = {"Content-type:application/json"})
    @POST("v4/rewards/create")
    Object createAccount(@Body CreateAccountRequest createAccountRequest, Continuation<? super AuthCompletionResponse> continuation);

    @Headers(value = {"Content-type:application/json"})
    @GET("v3/rewards/dashboard/appdeals")
    Object fetchAppDeals(@Header("api-user-token") String userToken, Continuation<? super AppDealsResponse> continuation);

    /**
     * Returns an Observable rather than suspending. The other two calls take a Continuation.
     */
    @Headers(value = {"Content-type:application/json"})
    @GET("v5/rewards/crmoffers")
    Observable<CRMOffersResponse> getCRMOffers(@Header("api-user-token") String userToken);
}

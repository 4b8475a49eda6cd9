/*
 * Retrofit 2 endpoints for redeeming reward points and for fetching the redemption rules. Each
 * call returns an RxJava 2 Observable, and its relative path resolves against the Retrofit base
 * URL.
 */
package com.seldevik.android.service;

import com.seldevik.android.network.requests.RedeemPointsRequest;
import com.seldevik.android.network.response.RedeemPointsResponse;
import com.seldevik.android.network.response.RedeemPointsRuleResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface PointsService {

    /**
     * The caller passes the user token and the Content-Type on every call, as request headers.
     */
    @POST("rewards/v1/redeempoints")
    io.reactivex.Observable<RedeemPointsResponse> redeemPoints(@Body RedeemPointsRequest request, @Header("api-user-token") String token, @Header("Content-Type") String contentType);

    /**
     * Sends no user token, only the Content-Type header.
     */
    @GET("rewards/v1/redeempointsrules")
    io.reactivex.Observable<RedeemPointsRuleResponse> redeemPointsRules(@Header("Content-Type") String contentType);


}

package com.seldevik.android.service;

import com.seldevik.android.ffuser.RequestLocateByEmail;
import com.seldevik.android.ffuser.RequestLocateByNumber;
import com.seldevik.android.network.generated.PreRegisterLookupResponse;
import com.seldevik.android.network.generated.SearchEmailResponse;
import com.seldevik.android.network.generated.SearchRewardsResponse;
import com.seldevik.android.network.response.AuthCompletionResponse;
import com.seldevik.android.data.source.network.CreateAccountRequest;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * createAccount is a Retrofit 2 call (the app's Retrofit); the email-lookup calls below are the older
 * era's Retrofit 1 calls (a RestAdapter over the same base URL, rx.Observable results). Each Retrofit
 * reads only the method it is asked for.
 */
public interface AuthenticationService {

    /**
     * Wrapping in Response exposes HTTP status and error body to callers; the path resolves
     * against the base URL.
     */
    @Headers({"Content-Type: application/json"})
    @POST("v4/rewards/create")
    io.reactivex.Observable<Response<AuthCompletionResponse>> createAccount(@Body CreateAccountRequest createAccountRequest);

    @retrofit.http.POST("/v3/rewards/search/email")
    rx.Observable<SearchEmailResponse> searchEmail(@retrofit.http.Body RequestLocateByEmail request);

    @retrofit.http.POST("/v3/rewards/search/rewards")
    rx.Observable<SearchRewardsResponse> searchRewards(@retrofit.http.Body RequestLocateByNumber request);

    @retrofit.http.POST("/v3/rewards/search/preregister")
    rx.Observable<PreRegisterLookupResponse> preRegisterLookup(@retrofit.http.Body RequestLocateByEmail request);

    @retrofit.http.POST("/v3/rewards/create")
    rx.Observable<retrofit.client.Response> createAccount(@retrofit.http.Body com.seldevik.android.ffuser.RequestCreate request);

    @retrofit.http.POST("/v3/rewards/register")
    rx.Observable<retrofit.client.Response> registerRewards(@retrofit.http.Body com.seldevik.android.network.requests.RegisterRewardsRequest request);
}

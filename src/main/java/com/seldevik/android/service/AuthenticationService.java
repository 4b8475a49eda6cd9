package com.seldevik.android.service;

import com.seldevik.android.network.response.AuthCompletionResponse;
import com.seldevik.android.data.source.network.CreateAccountRequest;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface AuthenticationService {

    /**
     * Wrapping in Response exposes HTTP status and error body to callers; the path resolves
     * against the base URL.
     */
    @Headers({"Content-Type: application/json"})
    @POST("v4/rewards/create")
    io.reactivex.Observable<Response<AuthCompletionResponse>> createAccount(@Body CreateAccountRequest createAccountRequest);
}

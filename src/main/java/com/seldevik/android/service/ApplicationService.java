package com.seldevik.android.service;

import kotlin.coroutines.Continuation;

import com.seldevik.android.network.generated.BaseResponse;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface ApplicationService {
    /**
     * os=Android is fixed in the path. appVersion is added as a second query parameter, and
     * Retrofit omits it when null.
     */
    @Headers(value = {"Content-type:application/json"})
    @GET("v3/rewardsApp/version?os=Android")
    Object checkVersion(@Query(value = "appVersion") String appVersion, Continuation<? super BaseResponse<String>> continuation);
}

package com.seldevik.android.service

import com.seldevik.android.data.model.AppDealsResponse
import com.seldevik.android.data.source.network.CreateAccountRequest
import com.seldevik.android.network.response.AuthCompletionResponse
import com.seldevik.android.network.response.CRMOffersResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface RewardsService {
    /**
     * Sends no api-user-token header, unlike the other calls here.
     */
    @Headers("Content-type:application/json")
    @POST("v4/rewards/create")
    suspend fun createAccount(@Body createAccountRequest: CreateAccountRequest): AuthCompletionResponse

    /**
     * Retrofit omits the api-user-token header when it is null rather than sending it empty.
     */
    @Headers("Content-type:application/json")
    @GET("v3/rewards/dashboard/appdeals")
    suspend fun fetchAppDeals(@Header("api-user-token") userToken: String?): AppDealsResponse

    /**
     * Returns an Observable rather than suspending. The other two calls suspend.
     */
    @Headers("Content-type:application/json")
    @GET("v5/rewards/crmoffers")
    fun getCRMOffers(@Header("api-user-token") userToken: String?): Observable<CRMOffersResponse>
}

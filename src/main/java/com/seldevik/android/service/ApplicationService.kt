/*
 * Retrofit suspend call that sends the app version, with os fixed to Android in the path, and
 * reads back a string answer.
 */
package com.seldevik.android.service

import com.seldevik.android.network.generated.BaseResponse
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface ApplicationService {
    @Headers("Content-type:application/json")
    @GET("v3/rewardsApp/version?os=Android")
    suspend fun checkVersion(@Query(value = "appVersion") appVersion: String?): BaseResponse<String>
}

/*
 * Retrofit interface over the signed-in user's account, addresses, rewards and orders. Every call
 * except the token exchange sends the user's token in the api-user-token header, and Retrofit
 * leaves that header off when the token is null. Most methods are suspend functions that must be
 * called from a coroutine. The certificate and next-best-action calls instead return RxJava
 * Observables, which send nothing until subscribed. Calls with a body send JSON, as their
 * Content-type header states.
 */
package com.seldevik.android.service

import com.seldevik.android.data.model.Address
import com.seldevik.android.data.model.Order
import com.seldevik.android.network.generated.BaseResponse
import com.seldevik.android.network.generated.NullableBaseResponse
import com.seldevik.android.network.requests.SuperTokenGoogleRequest
import com.seldevik.android.network.response.CertificatesResponse
import com.seldevik.android.network.response.NextBestActionResponse
import com.seldevik.android.network.user.account.AccountRequest
import com.seldevik.android.network.user.account.AccountResponse
import com.seldevik.android.network.user.account.AddressValidationRequest
import com.seldevik.android.network.user.account.AddressValidationResponse
import com.seldevik.android.network.user.account.SuperTokenResponse
import com.seldevik.android.network.user.rewards.RewardsResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface UserService {
    @Headers("Content-type:application/json")
    @POST("v3/addresses")
    suspend fun createAddress(@Body address: Address, @Header("api-user-token") userToken: String?): BaseResponse<Address>

    /**
     * The id is put into the path, and the answer wraps a Boolean.
     */
    @Headers("Content-type:application/json")
    @DELETE("v3/addresses/{id}")
    suspend fun deleteAddress(@Path("id") id: String, @Header("api-user-token") userToken: String?): BaseResponse<Boolean>

    /**
     * The account response comes back as its own type, not wrapped in BaseResponse.
     */
    @GET("v3/account")
    suspend fun fetchAccount(@Header("api-user-token") userToken: String?): AccountResponse

    @GET("v3/account/rewards/48")
    suspend fun fetchRewards(@Header("api-user-token") userToken: String?): RewardsResponse

    /**
     * This is the only call without the api-user-token header, so it needs only the request body.
     */
    @Headers("Content-type:application/json")
    @POST("v3/account/token")
    suspend fun fetchSuperToken(@Body superTokenGoogleRequest: SuperTokenGoogleRequest): SuperTokenResponse

    @GET("v3/addresses")
    suspend fun getAddresses(@Header("api-user-token") userToken: String?): BaseResponse<List<Address>>

    /**
     * This is an Observable rather than a suspend call, so the request starts only when the caller
     * subscribes.
     */
    @GET("v5/rewards/cash")
    fun getCertificates(@Header("api-user-token") userToken: String?): Observable<CertificatesResponse>

    @GET("v5/nextbestaction/AvailableOffer")
    fun getNextBestAction(@Header("api-user-token") userToken: String?): Observable<NextBestActionResponse>

    /**
     * The list arrives in NullableBaseResponse instead of the BaseResponse used by the address
     * calls.
     */
    @GET("v3/orders/all/100")
    suspend fun getOrdersHistory(@Header("api-user-token") userToken: String?): NullableBaseResponse<List<Order>>

    @Headers("Content-type:application/json")
    @PUT("v3/account/update")
    suspend fun updateAccount(@Body accountRequest: AccountRequest, @Header("api-user-token") userToken: String?): AccountResponse

    /**
     * The id picks the address in the path, and the whole edited address goes in the body.
     */
    @Headers("Content-type:application/json")
    @PUT("v3/addresses/{id}")
    suspend fun updateProfileAddress(@Path("id") id: String, @Body address: Address, @Header("api-user-token") userToken: String?): BaseResponse<Address>

    /**
     * Validation returns its own response type rather than a BaseResponse.
     */
    @Headers("Content-type:application/json")
    @POST("v3/addresses/validate")
    suspend fun validateAddress(@Body addressValidationRequest: AddressValidationRequest, @Header("api-user-token") userToken: String?): AddressValidationResponse
}

package com.seldevik.android.service;

import kotlin.coroutines.Continuation;

import com.seldevik.android.data.model.Address;
import com.seldevik.android.data.model.Order;
import com.seldevik.android.network.generated.BaseResponse;
import com.seldevik.android.network.generated.NullableBaseResponse;
import com.seldevik.android.network.requests.SuperTokenGoogleRequest;
import com.seldevik.android.network.response.CertificatesResponse;
import com.seldevik.android.network.response.NextBestActionResponse;
import com.seldevik.android.network.user.account.AccountRequest;
import com.seldevik.android.network.user.account.AccountResponse;
import com.seldevik.android.network.user.account.AddressValidationRequest;
import com.seldevik.android.network.user.account.AddressValidationResponse;
import com.seldevik.android.network.user.account.SuperTokenResponse;
import com.seldevik.android.network.user.rewards.RewardsResponse;

import reactive.ReactiveStream;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface UserService {
    @Headers(value = {"Content-type:application/json"})
    @POST("v3/addresses")
    Object createAddress(@Body Address address, @Header("api-user-token") String userToken, Continuation<? super BaseResponse<Address>> continuation);

    /**
     * Retrofit URL-encodes the path id and throws IllegalArgumentException if it is null.
     */
    @Headers(value = {"Content-type:application/json"})
    @DELETE("v3/addresses/{id}")
    Object deleteAddress(@Path("id") String id, @Header("api-user-token") String userToken, Continuation<? super BaseResponse<Boolean>> continuation);

    /**
     * The GET calls here set no Content-type header. Only deleteAddress and the calls that send a
     * body set it.
     */
    @GET("v3/account")
    Object fetchAccount(@Header("api-user-token") String userToken, Continuation<? super AccountResponse> continuation);

    /**
     * The 48 is fixed in the path, so callers cannot vary it.
     */
    @GET("v3/account/rewards/48")
    Object fetchRewards(@Header("api-user-token") String userToken, Continuation<? super RewardsResponse> continuation);

    /**
     * Sends no api-user-token header. Only the request body goes out.
     */
    @Headers(value = {"Content-type:application/json"})
    @POST("v3/account/token")
    Object fetchSuperToken(@Body SuperTokenGoogleRequest superTokenGoogleRequest, Continuation<? super SuperTokenResponse> continuation);

    @GET("v3/addresses")
    Object getAddresses(@Header("api-user-token") String userToken, Continuation<? super BaseResponse<List<Address>>> continuation);

    /**
     * These two calls return ReactiveStream. The remaining calls suspend through a Continuation.
     */
    @GET("v5/rewards/cash")
    ReactiveStream<CertificatesResponse> getCertificates(@Header("api-user-token") String userToken);

    @GET("v5/nextbestaction/AvailableOffer")
    ReactiveStream<NextBestActionResponse> getNextBestAction(@Header("api-user-token") String userToken);

    /**
     * The 100 is fixed in the path. NullableBaseResponse is used here, so Value and both codes can
     * be null.
     */
    @GET("v3/orders/all/100")
    Object getOrdersHistory(@Header("api-user-token") String userToken, Continuation<? super NullableBaseResponse<List<Order>>> continuation);

    @Headers(value = {"Content-type:application/json"})
    @PUT("v3/account/update")
    Object updateAccount(@Body AccountRequest accountRequest, @Header("api-user-token") String userToken, Continuation<? super AccountResponse> continuation);

    /**
     * The path id picks the record, and nothing here ties it to the body Address. A null id throws
     * before any request is sent.
     */
    @Headers(value = {"Content-type:application/json"})
    @PUT("v3/addresses/{id}")
    Object updateProfileAddress(@Path("id") String id, @Body Address address, @Header("api-user-token") String userToken, Continuation<? super BaseResponse<Address>> continuation);

    @Headers(value = {"Content-type:application/json"})
    @POST("v3/addresses/validate")
    Object validateAddress(@Body AddressValidationRequest addressValidationRequest, @Header("api-user-token") String userToken, Continuation<? super AddressValidationResponse> continuation);
}

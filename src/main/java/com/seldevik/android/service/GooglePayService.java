/*
 * Retrofit interface for the Google Pay checkout endpoints: one GET that loads the checkout and
 * three POSTs that update the shipping address, the shipping method or the pickup details. Every
 * method takes the Content-Type header as a parameter and returns a GooglePayResponse, so each
 * update comes back as the same type as the initial load.
 */
package com.seldevik.android.service;

import com.seldevik.android.network.requests.PickUpInfoRequest;
import com.seldevik.android.network.requests.ShippingMethodRequest;
import com.seldevik.android.network.requests.ShippingRequest;
import com.seldevik.android.network.response.GooglePayResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface GooglePayService {

    @GET("checkout/googlepay/initialize")
    Call<GooglePayResponse> getCheckoutInfo(@Header("Content-Type") String header);

    @POST("checkout/googlepay/updateshipping")
    Call<GooglePayResponse> updateShipping(@Header("Content-Type") String header, @Body ShippingRequest shippingRequest);

    @POST("checkout/googlepay/updateshippingmethod")
    Call<GooglePayResponse> updateShippingMethod(@Header("Content-Type") String header, @Body ShippingMethodRequest shippingMethodRequest);

    @POST("checkout/googlepay/updatepickup")
    Call<GooglePayResponse> updatePickup(@Header("Content-Type") String header, @Body PickUpInfoRequest pickUpInfoRequest);

}

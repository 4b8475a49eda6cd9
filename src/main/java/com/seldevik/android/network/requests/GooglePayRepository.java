/*
 * Sends the Google Pay checkout calls through GooglePayService and publishes each successful
 * GooglePayResponse into one shared LiveData. getGooglePayResponse starts the initial fetch and
 * hands back that LiveData. The three update methods return nothing and only refresh it, so
 * callers watch the object from getGooglePayResponse to see their results. Every call is
 * asynchronous, so responses arrive in completion order and the last one to finish overwrites the
 * others.
 */
package com.seldevik.android.network.requests;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.seldevik.android.network.response.GooglePayResponse;
import com.seldevik.android.service.GooglePayService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class GooglePayRepository {

    private GooglePayService googlePayService;

    /**
     * Single holder shared by all four calls and created once, so repeated getGooglePayResponse
     * calls return the same instance and observers stay attached.
     */
    MutableLiveData<GooglePayResponse> data;

    /**
     * The app's Retrofit: signed requests, the web view's cookies, Gson bodies, callbacks on the
     * main thread. Relative paths such as "checkout/googlepay/initialize" resolve against its base URL.
     */
    public GooglePayRepository(Retrofit retrofit) {
        googlePayService = retrofit.create(GooglePayService.class);
        data = new MutableLiveData<>();
    }

    public LiveData<GooglePayResponse> getGooglePayResponse() {
        // Returns data at once, before the response arrives; observers get the body later, and a
        // failed or unsuccessful call leaves the previous value in place.
        googlePayService.getCheckoutInfo("application/json").enqueue(new Callback<GooglePayResponse>() {
            @Override
            public void onResponse(@NonNull Call<GooglePayResponse> call, @NonNull Response<GooglePayResponse> response) {
                if (response.isSuccessful()) {
                    // setValue may only be called on the main thread, which holds here because
                    // this Retrofit delivers callbacks there.
                    data.setValue(response.body());
                }
            }

            @Override
            public void onFailure(@NonNull Call<GooglePayResponse> call, @NonNull Throwable t) {
                // no-op
            }
        });
        return data;
    }

    public void updateGooglePayPickUp(PickUpInfoRequest pickUpInfoRequest) {
        googlePayService.updatePickup("application/json", pickUpInfoRequest).enqueue(new Callback<GooglePayResponse>() {
            @Override
            public void onResponse(@NonNull Call<GooglePayResponse> call, @NonNull Response<GooglePayResponse> response) {
                if (response.isSuccessful()) {
                    data.setValue(response.body());
                }
            }

            @Override
            public void onFailure(@NonNull Call<GooglePayResponse> call, @NonNull Throwable t) {
                // no-op
            }
        });
    }

    public void updateGooglePayShipping(String shippingMethodId) {
        // Wraps the id so Gson posts it as {"shippingMethodId": ...}, which is the field's own
        // name because it carries no SerializedName.
        ShippingMethodRequest shippingMethodRequest = new ShippingMethodRequest(shippingMethodId);
        googlePayService.updateShippingMethod("application/json", shippingMethodRequest).enqueue(new Callback<GooglePayResponse>() {
            @Override
            public void onResponse(Call<GooglePayResponse> call, Response<GooglePayResponse> response) {
                if (response.isSuccessful()) {
                    data.setValue(response.body());
                }
            }

            @Override
            public void onFailure(Call<GooglePayResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Sends the address and email together, and the response replaces whatever data held,
     * including the initial checkout info.
     */
    public void updateGooglePayShippingAddress(ShippingRequest shippingRequest) {
        googlePayService.updateShipping("application/json", shippingRequest).enqueue(new Callback<GooglePayResponse>() {
            @Override
            public void onResponse(Call<GooglePayResponse> call, Response<GooglePayResponse> response) {
                if (response.isSuccessful()) {
                    data.setValue(response.body());
                }
            }

            @Override
            public void onFailure(Call<GooglePayResponse> call, Throwable t) {

            }
        });
    }

}

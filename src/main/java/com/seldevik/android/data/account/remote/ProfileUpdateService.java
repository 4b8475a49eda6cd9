/*
 * Subscribing runs the Retrofit PUT. Only when that emits does map read the stored user, copy each
 * non-null request field into it and write it back. The answer body is ignored, and every emission
 * maps to true. A failed PUT errors the observable, so the store stays unchanged.
 */
package com.seldevik.android.data.account.remote;

import com.google.gson.JsonObject;
import com.seldevik.android.contentprovider.user.db.ObservableDatabase;
import com.seldevik.android.contentprovider.user.db.User;
import com.seldevik.android.data.account.profile.ProfileUpdateRequest;

import io.reactivex.Observable;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.PUT;

/**
 * Saves the member's contact fields (PUT v3/account/update with the session's api-user-token) and,
 * once the server took them, into the session store's user record.
 */
public class ProfileUpdateService {
    interface Api {
        @PUT("v3/account/update")
        Observable<JsonObject> update(@Body ProfileUpdateRequest request, @Header("api-user-token") String token);
    }

    private final Api api;
    private final ObservableDatabase database;

    public ProfileUpdateService(Retrofit retrofit, ObservableDatabase database) {
        this.api = retrofit.create(Api.class);
        this.database = database;
    }

    public Observable<Boolean> updateProfile(ProfileUpdateRequest request) {
        // The token is read when updateProfile is called, not when the returned observable is
        // subscribed.
        return api.update(request, database.getApiUserToken()).map(answer -> {
            User user = database.fetchUser();
            // With nobody signed in, nothing is stored locally, yet true is still emitted.
            if (user != null) {
                if (request.email != null) user.setEmail(request.email);
                if (request.emailOptIn != null) user.setContactViaEmail(request.emailOptIn);
                if (request.mobile != null) user.setMobileNumber(request.mobile);
                if (request.mobileOptIn != null) user.setContactViaText(request.mobileOptIn);
                database.updateUser(user);
            }
            return true;
        });
    }
}

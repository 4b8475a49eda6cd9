/*
 * Declares the account API for Retrofit: each method maps one endpoint under v3/account and is a
 * Kotlin suspend function, so its trailing Continuation receives the parsed response. Every call
 * sends a JSON content-type header. Each call sends a request object as its body, except
 * forgotPassword, which sends the username as a query parameter on a GET. The companion singleton
 * holds the shared path prefix as a private constant.
 */
package com.seldevik.android.data.source.network;

import kotlin.coroutines.Continuation;

import com.seldevik.android.network.generated.BaseResponse;
import com.seldevik.android.network.user.account.AccountResponse;
import com.seldevik.android.network.user.account.MyStyleRequest;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface AccountService {
    Companion COMPANION = Companion.$$INSTANCE;

    @Headers({"Content-type:application/json"})
    @POST("v3/account/changepassword")
    Object changePassword(@Body ChangePasswordRequest changePasswordRequest, Continuation<? super BaseResponse<Object>> continuation);

    /**
     * Takes the same request type as changePassword but posts it to the password-challenge
     * endpoint, and returns a login response instead of an untyped one.
     */
    @Headers({"Content-type:application/json"})
    @POST("v3/account/completepasswordchallenge")
    Object confirmLogin(@Body ChangePasswordRequest changePasswordRequest, Continuation<? super AuthLoginResponse> continuation);

    @Headers({"Content-type:application/json"})
    @POST("v3/account/confirmpassword")
    Object confirmPassword(@Body ConfirmForgotPasswordRequest confirmForgotPasswordRequest, Continuation<? super BaseResponse<Object>> continuation);

    @Headers({"Content-type:application/json"})
    @POST("v3/account/confirmregistration")
    Object confirmRegistration(@Body ConfirmSignUpRequest confirmSignUpRequest, Continuation<? super AuthUserResponse> continuation);

    @Headers({"Content-type:application/json"})
    @GET("v3/account/ForgotPassword")
    Object forgotPassword(@Query("username") String username, Continuation<? super BaseForgotPasswordResponse> continuation);

    /**
     * Only login sends the extra ChallengeEnabled header; its login response type is the same one
     * confirmLogin returns.
     */
    @Headers({"Content-type:application/json", "ChallengeEnabled: true"})
    @POST("v3/account/login")
    Object login(@Body LoginRequest loginRequest, Continuation<? super AuthLoginResponse> continuation);

    @Headers({"Content-type:application/json"})
    @POST("v3/account/resendverificationcode")
    Object resendCode(@Body ResendCodeRequest resendCodeRequest, Continuation<? super AuthUserResponse> continuation);

    @Headers({"Content-type:application/json"})
    @POST("v3/account/signup")
    Object signUp(@Body SignUpRequest signUpRequest, Continuation<? super AuthUserResponse> continuation);

    /**
     * The only PUT call and the only one given a user token, which Retrofit places in the
     * api-user-token header on each request.
     */
    @Headers({"Content-type:application/json"})
    @PUT("v3/account/updatePersonalizationPreferences")
    Object updatePreferences(@Body MyStyleRequest myStyleRequest, @Header("api-user-token") String userToken, Continuation<? super AccountResponse> continuation);

    public static final class Companion {
        private static final String ACCOUNT_PATH = "v3/account";
        static final Companion $$INSTANCE = new Companion();

        private Companion() {
        }
    }
}

/*
 * Declares the rewards endpoints for a Retrofit RestAdapter to implement, one asynchronous call
 * per method. Each method returns void and takes a trailing Callback, so the request does not
 * block the caller, and the callback receives either the parsed reply or a RetrofitError. Every
 * call sends the app id, a timestamp, a signature and a Content-Type as headers. The caller must
 * compute these together, so that the signature fits the time and body actually sent. Paths are
 * relative to the adapter's endpoint and mix v1, v2 and v3 routes.
 */
package com.seldevik.android.ffuser;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Query;
import retrofit.mime.TypedInput;

public interface FFUserService {
    public static final String TAG = "ffsignin.FFUserService";


    /**
     * The raw TypedInput body is sent exactly as given rather than through the adapter's
     * converter, so the bytes sent are the ones the caller signed.
     */
    @POST("/api/v3/rewards/create")
    public void create(@Body TypedInput body,
                    @Header("api-app-id") String apiAppId,
                    @Header("api-time") String apiTime,
                    @Header("api-signature") String apiSignature,
                    @Header("Content-Type") String ContentType,
                    Callback<RequestCreate> callback);

    /**
     * The body object is serialized by the adapter's converter, and the reply is parsed back into
     * the same RequestLocateByEmail class.
     */
    @POST("/api/v3/rewards/search/email")
    public void findProfileByEmail (@Body RequestLocateByEmail body,
                       @Header("api-app-id") String apiAppId,
                       @Header("api-time") String apiTime,
                       @Header("api-signature") String apiSignature,
                       @Header("Content-Type") String ContentType,
                       Callback<RequestLocateByEmail> callback);

    @POST("/api/v3/rewards/search/rewards")
    public void findProfileByRewardsNumber(@Body RequestLocateByNumber body,
                               @Header("api-app-id") String apiAppId,
                               @Header("api-time") String apiTime,
                               @Header("api-signature") String apiSignature,
                               @Header("Content-Type") String ContentType,
                               Callback<RequestLocateByNumber> callback);

    @POST("/api/v3/rewards/login")
    public void login(@Body RequestLogin body,
                    @Header("api-app-id") String apiAppId,
                    @Header("api-time") String apiTime,
                    @Header("api-signature") String apiSignature,
                    @Header("Content-Type") String ContentType,
                    Callback<RequestLogin> callback);

    @POST("/api/rewards/v2/requestPasswordReset")
    public void requestPasswordReset(@Body RequestPasswordReset body,
                                     @Header("api-app-id") String apiAppId,
                                     @Header("api-time") String apiTime,
                                     @Header("api-signature") String apiSignature,
                                     @Header("Content-Type") String ContentType,
                                     Callback<RequestPasswordReset> callback);

    /**
     * Takes a raw body like create, but its reply is parsed as RequestPasswordResetWithCode.
     */
    @POST("/api/rewards/v2/resetPassword")
    public void resetPassword(@Body TypedInput body,
                               @Header("api-app-id") String apiAppId,
                               @Header("api-time") String apiTime,
                               @Header("api-signature") String apiSignature,
                               @Header("Content-Type") String ContentType,
                               Callback<RequestPasswordResetWithCode> callback);

    /**
     * The only GET and the only call with an api-user-token header; the member number goes in the
     * query string, which the caller must include in the URL it signs.
     */
    @GET("/api/rewards/v1/profile")
    public void getProfile(@Query ("RewardsMemberNumber") String rewardsMemberNumber,
                           @Header("api-app-id") String apiAppId,
                           @Header("api-time") String apiTime,
                           @Header("api-signature") String apiSignature,
                           @Header("api-user-token") String apiUserToken,
                           @Header( "Content-Type" ) String ContentType,
                           Callback<RequestProfile> callback);

    @POST("/api/v3/rewards/register")
    public void register(@Body TypedInput body,
                      @Header("api-app-id") String apiAppId,
                      @Header("api-time") String apiTime,
                      @Header("api-signature") String apiSignature,
                      @Header("Content-Type") String ContentType,
                      Callback<RequestRegister> callback);

}

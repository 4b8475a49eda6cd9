/*
 * Response type that fixes BaseResponse's type argument to AuthCompletionResponseValue for Gson.
 */
package com.seldevik.android.network.response;


import com.seldevik.android.network.generated.BaseResponse;

public final class AuthCompletionResponse extends BaseResponse<AuthCompletionResponseValue> {

    public static final int $stable = 8;
}

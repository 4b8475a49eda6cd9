/*
 * Response type that fixes BaseResponse's type argument to SuperTokenDTO for Gson decoding.
 */
package com.seldevik.android.network.user.account;


import com.seldevik.android.network.generated.BaseResponse;

public final class SuperTokenResponse extends BaseResponse<SuperTokenDTO> {

    public static final int $stable = 8;
}

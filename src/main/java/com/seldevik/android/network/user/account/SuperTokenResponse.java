package com.seldevik.android.network.user.account;

import androidx.compose.runtime.internal.StabilityInferred;

import com.seldevik.android.network.generated.BaseResponse;

/**
 * A concrete subclass keeps BaseResponse's type argument, so SuperTokenDTO survives erasure for
 * parsing.
 */
@StabilityInferred(parameters = 0)
public final class SuperTokenResponse extends BaseResponse<SuperTokenDTO> {

    public static final int $stable = 8;
}
